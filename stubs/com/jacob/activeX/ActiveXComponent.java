/*
 * Stand-in for JACOB's ActiveXComponent: only the DAO engine's OpenDatabase, which opens the
 * Access file through the UCanAccess JDBC driver.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {

    public ActiveXComponent(String progId) {
        super(progId);
    }

    public Variant invoke(String name, Variant[] args) {
        // Only args[0] is passed on, as text, unlike JACOB, which passes every argument.
        return Dispatch.call(this, name, args[0].toString());
    }
}
