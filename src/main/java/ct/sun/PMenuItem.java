/*
 * A menu item with border painting on, plus constructors that in one call set the label, optional
 * icon, action command and listener and add the item to a menu.
 */
package ct.sun;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class PMenuItem extends JMenuItem {
	public PMenuItem() {
		super();
		this.setLook();
	}

	public PMenuItem(Action a) {
		super(a);
		this.setLook();
	}

	public PMenuItem(Icon image) {
		super(image);
		this.setLook();
	}

	public PMenuItem(String text) {
		super(text);
		this.setLook();
	}

	public PMenuItem(String text, Icon icon) {
		super(text, icon);
		this.setLook();
	}

	public PMenuItem(String text, int mnemonic) {
		super(text, mnemonic);
		this.setLook();
	}

	/**
	 * The listener receives events carrying command as the action command; the item is added to
	 * menu only when menu is not null, otherwise the caller must place it.
	 */
	public PMenuItem(String libelle, Icon icone, String command, java.awt.event.ActionListener listener, JMenu menu) {
		super(libelle, icone);
		this.setLook();
		this.setActionCommand(command);
		this.addActionListener(listener);
		if (menu != null)
			menu.add(this);
	}

	public PMenuItem(String libelle, String command, java.awt.event.ActionListener listener, JMenu menu) {
		this(libelle, null, command, listener, menu);
	}

	public PMenuItem(String libelle, String command, java.awt.event.ActionListener listener) {
		this(libelle, null, command, listener, null);
	}

	private void setLook() {
		this.setBorderPainted(true);
	}

}
