/*
 * Plays the inherited icon animation on a label by overriding applyImage, leaving the inherited
 * button null.
 */
package ct.util;

import ct.sun.PLabel;

import javax.swing.Icon;

public class AnimationLabel extends AnimationButton{

	private PLabel label=null;

	public AnimationLabel(PLabel label, Icon[] icons) {
		super(null, icons);
		this.label=label;
	}
	
	protected void applyImage(){
		label.setIcon(icons[numero_image]);
	}

}
