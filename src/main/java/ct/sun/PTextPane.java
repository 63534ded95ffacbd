/*
 * A text pane left-aligned, X alignment 0, for box layouts.
 */
package ct.sun;

import javax.swing.JTextPane;

public class PTextPane extends JTextPane{
    public PTextPane(){
	super();
	setLook();
    }
    private void setLook(){
	this.setAlignmentX(0);
    }
}
