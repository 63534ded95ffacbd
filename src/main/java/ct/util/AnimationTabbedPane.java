/*
 * Plays the inherited icon animation on one tab of a tabbed pane, the tab at the given index,
 * through an overriding applyImage.
 */
package ct.util;

import ct.sun.PTabbedPane;

import javax.swing.Icon;

public class AnimationTabbedPane extends AnimationButton {

	private PTabbedPane tabbedPane = null;
	int index=0;
	
	public AnimationTabbedPane(PTabbedPane tabbedPane, int index, Icon[] icons) {
		super(null, icons);
		this.index=index;
		this.tabbedPane=tabbedPane;
	}
	
	protected void applyImage(){
		tabbedPane.setIconAt(index, icons[numero_image]);
	}


}
