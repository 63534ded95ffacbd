/*
 * A button built from text, an icon or both, with helpers that ask Tools.setFixedSize for a fixed
 * square size.
 */
package ct.sun;

import javax.swing.Icon;
import javax.swing.JButton;

public class PButton extends JButton {
	public PButton(Icon icon){
		super(icon);
	}
	public PButton(String text){
		super(text);
	}
	public PButton(String text, Icon icon){
		super(text,icon);
	}


	public void setCarre25(){
		ct.util.Tools.setFixedSize(this,25,25);
	}
	
	public void setCarre40(){
		ct.util.Tools.setFixedSize(this,40,40);
	}
		
	public void setCarre60(){
		ct.util.Tools.setFixedSize(this,60,60);
	}
	
}
