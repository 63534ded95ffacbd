/*
 * A tabbed pane made non-opaque at construction, with tab scrolling available on request.
 */
package ct.sun;

import javax.swing.JTabbedPane;

public class PTabbedPane extends JTabbedPane {
    public PTabbedPane() {
	super();
	setLook();

    }

    public PTabbedPane(int tabPlacement) {
	super(tabPlacement);
	setLook();

    }

	public void setTabScroll(boolean b){
	  // False leaves the current layout policy unchanged.
	  if (b) this.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	}

    private void setLook(){
	this.setOpaque(false);
    }
}
