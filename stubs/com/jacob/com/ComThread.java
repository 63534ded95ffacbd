/*
 * Stand-in for JACOB's ComThread (Windows COM threading). There is no COM here: the DAO calls are
 * handed on to the UCanAccess JDBC driver (see Dispatch), so these calls have nothing to set up.
 */
package com.jacob.com;

public class ComThread {

    /**
     * Does nothing here, unlike JACOB, which initializes COM on the thread.
     */
    public static void InitSTA() {
    }

    public static void Release() {
    }
}
