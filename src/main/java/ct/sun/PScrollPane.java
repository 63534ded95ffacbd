/*
 * A scroll pane that is not focusable and whose background color is applied to its viewport.
 */
package ct.sun;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;

public class PScrollPane extends JScrollPane{
    public PScrollPane() {
	super();
	setLook();
    }

    public PScrollPane(Component view) {
	super(view);
	setLook();
    }

    public PScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
	super(view,vsbPolicy, hsbPolicy);
	setLook();
    }

    public PScrollPane(int vsbPolicy, int hsbPolicy) {
	super(vsbPolicy, hsbPolicy);
	setLook();
    }

    private void setLook(){
	setFocusable(false);
    }

	/**
	 * Colors the viewport, the area behind the view, instead of the scroll pane itself.
	 */
	public void setBackground(Color c){
		getViewport().setBackground(c);
	}
	
    public void setFixedSize(int x, int y) {
		ct.util.Tools.setFixedSize(this, x, y);
    }



}
