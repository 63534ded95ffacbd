/*
 * A menu bar whose constructor runs setLook after JMenuBar's own.
 */
package ct.sun;

import javax.swing.JMenuBar;

public class PMenuBar extends JMenuBar {
    public PMenuBar() {
	super();
	setLook();
    }
    private void setLook(){

    }
}
