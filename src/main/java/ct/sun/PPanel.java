/*
 * A panel built with the default layout, a given layout, or a BoxLayout stacking vertically or
 * horizontally.
 */
package ct.sun;

import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class PPanel extends JPanel {
	public static int VERTICAL=0;
	public static int HORIZONTAL=1;
	
	public PPanel(){
		super();
		
    }

	public PPanel(LayoutManager layout){
		super(layout);
		
	}

	public PPanel(int orientation){
		// Any value other than VERTICAL gives X_AXIS.
		setLayout(new BoxLayout(this, (orientation==VERTICAL)? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
		
	}
}
