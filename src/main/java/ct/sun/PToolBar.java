/*
 * A tool bar with optional name and orientation, each of its four constructors running setLook
 * after JToolBar's.
 */
package ct.sun;

import javax.swing.JToolBar;

public class PToolBar extends JToolBar {
    public PToolBar() {
	super();
	setLook();

    }

    public PToolBar(int orientation) {
	super(orientation);
	setLook();
    }

    public PToolBar(String name) {
	super(name);
	setLook();
    }

    public PToolBar(String name, int orientation) {
	super(name, orientation);
	setLook();
    }

    private void setLook(){

}
}
