/*
 * Calls Tools.getRandomizedNumbersBetween(0, 2) 300 times and expects all 3! = 6 orders of 0, 1
 * and 2 to appear.
 */
package ct.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void aShuffleGivesEveryOrder() throws Exception {
        Set<String> orders = new HashSet<String>();
        // the generator is seeded with the time: one order per millisecond
        for (int i = 0; i < 300; i++) {
            orders.add(Arrays.toString(Tools.getRandomizedNumbersBetween(0, 2)));
            Thread.sleep(2);
        }
        assertEquals(orders.toString(), 6, orders.size());
    }
}
