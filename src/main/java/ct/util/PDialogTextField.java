/*
 * Shows a dialog with one labelled text field and OK and Cancel buttons whose labels come from the
 * engine's Msg table. Both constructors store the engine and the field label, then build, pack and
 * center the content. Either button records its choice in exitcode and hides the dialog. When the
 * dialog is modal, setVisible(true) returns after that, and the caller then reads exitcode and
 * getString.
 */
package ct.util;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PTextField;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class PDialogTextField extends PDialog {	

	
	/**
	 * Set true by OK and false by Cancel; it starts false.
	 */
	public boolean exitcode;
	private PTextField textfield;
	
	private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
	private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
	private Engine engine = null;
	private Msg msg = null;
	
	private String titleTextField = "";
	
	public PDialogTextField(Engine engine, Frame owner, String title, String titleTextField, boolean modal) {
		super(owner, title, modal);
		this.engine = engine;
		this.titleTextField = titleTextField;
		// msg must be set before init, since the button labels are read from it.
		this.msg = engine.getMsg();
		init();
	}	
	
	public PDialogTextField(Engine engine, Dialog owner, String title, String titleTextField,boolean modal) {
		super(owner,title,modal);
		this.engine = engine;
		this.titleTextField = titleTextField;
		this.msg = engine.getMsg();
		init();
	}
	
	// initialize les composants
	private void init() {
		this.setContentPane(getPanelPrincipal());
		// Packing sizes the dialog to its content and must come first, so that centering uses the
		// final size.
		this.pack();
		Tools.centerOnScreen(this);
	}		
	
	// panel principal
	private PPanel getPanelPrincipal() {
		PPanel p = new PPanel();
		p.setLayout(new BorderLayout());
		textfield = new PTextField(20);		
		p.add(Tools.panelLigne(new Object[]{new PLabel(titleTextField), textfield}), BorderLayout.CENTER);				
		p.add(Tools.panelLigne(new Object[]{getOK(), getCancel()}), BorderLayout.SOUTH);
		return p;
	}
	
	//	le boutton OK
	private PButton getOK() {
		PButton p = new PButton(msg.get("_038"), iconOK); //'OK'
		p.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitcode = true;
				setVisible(false);									
			}
		});
		return p;
	}
	
	//	le boutton Annuler
	private PButton getCancel() {
		PButton p = new PButton(msg.get("_039"), iconCancel); //'Annuler'
		p.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitcode = false;
				setVisible(false);	
			}
		});
		return p;
	}	
	//	retourne le contenu du champ texte
	public String getString() {
		return textfield.getText();
	}
}
