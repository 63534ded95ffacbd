/*
 * With 31 planted in the stored day count, opening Logo on an unregistered copy first shows a
 * message holding 31/30 and then the Enregistrement dialog. Cancelling that dialog makes the
 * program exit with status 0, and the test checks that status.
 */
package ct.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ct.TestKit;
import ct.util.Engine;

import java.security.Permission;

import org.junit.Test;

/** Alone in its class, so in a JVM of its own: it stops the program's exit with a security manager. */
public class TrialExpiryTest {

    @Test
    public void pastThirtyDaysAnUnregisteredCopyAsksForRegistrationThenEnds() throws Exception {
        TestKit.reset();
        LicenceTest.prefs().put("nb", "12956714" + "31" + "05615239");
        Engine engine = new Engine();
        String[] seen = new String[2];
        Thread answers = new Thread(() -> {
            try {
                LicenceTest.messageOf("/30", seen, 0).join();
                TestKit.answer("Annuler", d -> seen[1] = d.getTitle()).join();
            } catch (InterruptedException e) {
            }
        });
        answers.start();
        // Set after the answering thread starts. It turns the exit into a SecurityException
        // carrying the status. checkPermission is emptied so that exit is the only thing refused,
        // and finally removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            public void checkPermission(Permission perm) {
            }
        });
        try {
            new Logo(engine, null, "", true);
            throw new AssertionError("the program did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(seen[0], seen[0].contains("31/30"));
        assertEquals("Enregistrement", seen[1]);
    }

}
