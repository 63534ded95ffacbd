/*
 * Runs real commands through CmdExec and checks their exit codes.
 */
package ct.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CmdExecTest {

    @Test(timeout = 20000)
    public void theArgumentsReachTheCommandAndALongOutputDoesNotBlockIt() throws Exception {
        CmdExec test = new CmdExec("test", new String[] { "a", "=", "b" });
        test.execute(false);
        assertEquals(1, test.getExitValue());
        test.setArgs(new String[] { "a", "=", "a" });
        test.execute(false);
        assertEquals(0, test.getExitValue());

        // About 1 MB of output would fill a pipe that nobody reads; the 20 s timeout turns such a
        // hang into a failure.
        CmdExec head = new CmdExec("head", new String[] { "-c", "1000000", "/dev/zero" });
        head.execute(false);
        assertEquals(0, head.getExitValue());
    }
}
