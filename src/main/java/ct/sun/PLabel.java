/*
 * A label built from text, an icon or both, made opaque at construction and sizable through
 * Tools.setFixedSize.
 */
package ct.sun;

import javax.swing.Icon;
import javax.swing.JLabel;

public class PLabel extends JLabel {
    public PLabel() {
	super();
	setLook();
    }

    public PLabel(Icon image) {
	super(image);
	setLook();
    }

    public PLabel(String text) {
	super(text);
	setLook();
    }


    public PLabel(String text, Icon icon, int horizontalAlignment) {
	super(text, icon, horizontalAlignment);
	setLook();
    }
    
    private void setLook(){
	// JLabel is not opaque by default, so without this its background color is not painted.
	setOpaque(true);
    }
    
    public void setFixedSize(int x, int y) {
		ct.util.Tools.setFixedSize(this, x, y);
    }

}
