/*
 * A menu that turns on border painting in every constructor and can be given a fixed size through
 * Tools.setFixedSize.
 */
package ct.sun;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;

public class PMenu extends JMenu {
	public PMenu(){
	  super();
		this.setLook();
	}
	public PMenu(Action a){
	 	super(a);
		this.setLook();
	}
	public PMenu(String s){
		super(s);
		this.setLook();
	}

	public PMenu(String s, Icon icon){
		// JMenu has no text-and-icon constructor, so the icon is set after building from the text.
		super(s);
		this.setIcon(icon);
		this.setLook();
	}

	public PMenu(String s, boolean b){
		super(s,b);
		this.setLook();
	}
	
	private void setLook(){
		this.setBorderPainted(true);

	}
	public void setFixedSize(int x, int y) {
		ct.util.Tools.setFixedSize(this, x, y);
    }
}
