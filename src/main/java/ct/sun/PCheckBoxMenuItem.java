/*
 * A check-box menu item whose constructors pass their arguments, such as text, icon and initial
 * selected state, straight to JCheckBoxMenuItem and add no behavior of their own.
 */
package ct.sun;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class PCheckBoxMenuItem extends JCheckBoxMenuItem {
    public PCheckBoxMenuItem() {
	super();
    }

    public PCheckBoxMenuItem(Action a) {
	super(a);
    }

    public PCheckBoxMenuItem(Icon icon) {
	super(icon);
    }

    public PCheckBoxMenuItem(String text) {
	super(text);
    }

    public PCheckBoxMenuItem(String text, boolean selected) {
	super(text, selected);
    }

    public PCheckBoxMenuItem(String text, Icon icon) {
	super(text, icon);
    }

    public PCheckBoxMenuItem(String text, Icon icon, boolean selected) {
	super(text, icon, selected);
    }
}
