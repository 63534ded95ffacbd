/*
 * A check box whose every constructor passes its arguments to JCheckBox and then runs setLook, so
 * any look set there applies however the box is built.
 */
package ct.sun;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class PCheckBox extends JCheckBox{
    public PCheckBox() {
	super();
	setLook();
    }

    public PCheckBox(Action action) {
	super(action);
	setLook();
    }

    public PCheckBox(Icon icon) {
	super(icon);
	setLook();
    }

    public PCheckBox(Icon icon, boolean selected) {
	super(icon,selected);
	setLook();
    }

    public PCheckBox(String text) {
	super(text);
	setLook();
    }

    public PCheckBox(String text, boolean selected) {
	super(text,selected);
	setLook();
    }

    public PCheckBox(String text, Icon icon) {
	super(text, icon);
	setLook();
    }

    public PCheckBox(String text, Icon icon, boolean selected) {
	super(text, icon, selected);
	setLook();
    }
    
	private void setLook(){

    }
	
    /**
     * Hands the width x and height y to Tools.setFixedSize for this check box.
     */
    public void setFixedSize(int x, int y) {
		ct.util.Tools.setFixedSize(this, x, y);
    }

}
