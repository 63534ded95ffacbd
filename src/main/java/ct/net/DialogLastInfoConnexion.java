/*
 * Shows the details of the engine's most recent server request in a text area with an OK button.
 * The constructor builds the content pane, fills the text from engine.getLastInfoConnexion(), then
 * sizes and centres the dialog. Pressing OK sets exitcode to true and hides the dialog, so a
 * caller can show it and then read exitcode; closing it any other way leaves exitcode false.
 */
package ct.net;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PTextArea;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.border.LineBorder;

public class DialogLastInfoConnexion extends PDialog {

	private ImageIcon iconOK = Tools.getImageFromJar("ok.png");

	/**
	 * Only ever set to true in this class, so reusing one dialog keeps the earlier value.
	 */
	public boolean exitcode = false;

	private Engine engine = null;
	private Msg msg = null;
	
	private PTextArea zoneMessage = null;
	
	public DialogLastInfoConnexion(Engine engine,Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		this.engine = engine;
		this.msg = engine.getMsg();
		init();
	}

	private void init() {
		this.setContentPane(getPanelPrincipal());
		displayInformations();		
		this.setSize(460, 330);
		Tools.centerOnScreen(this);
	}

	private PPanel getPanelPrincipal() {
		
		this.zoneMessage = new PTextArea();
		this.zoneMessage.setText("");
		this.zoneMessage.setBorder(new LineBorder(Color.GRAY,1));

		PScrollPane scroll = new PScrollPane(zoneMessage);
		final int largeur1 = 300;
		final int hauteur1 = 200;
		Tools.setFixedSize(scroll, largeur1, hauteur1);


		PPanel panel = new PPanel();
		panel.setLayout(new BorderLayout());

		panel.add(scroll,BorderLayout.CENTER);

		panel.add(Tools.panelLigne(new Object[] {getOK()}),BorderLayout.SOUTH);

		return panel;
	}

	private PButton getOK() {
		PButton button = new PButton(msg.get("_038"),iconOK);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {				
				exitcode = true;
				DialogLastInfoConnexion.this.setVisible(false);
			}
		});
		return button;
	}
	
	/**
	 * Public so the text can be rebuilt later; with no recorded request yet it returns early and
	 * leaves the area empty. The message line appears only when Internet recorded one, which it
	 * does only when an attempt throws.
	 */
	public void displayInformations()
	{
		LastInfoConnexion lastInfoConnexion = engine.getLastInfoConnexion();
		if (lastInfoConnexion == null)
			return;
		
		String chaine = "";
		
		chaine += msg.get("_114") + " : " + lastInfoConnexion.getDate();
		chaine += "\n\n";
		
		chaine += msg.get("_115") + " : " + lastInfoConnexion.getStatus();
		chaine += "\n\n";
		
		chaine += msg.get("_116") + " : " + lastInfoConnexion.getUrl();
		chaine += "\n\n";

		if (lastInfoConnexion.getMessage() != null)
			chaine += msg.get("_117") + " : " + lastInfoConnexion.getMessage();
		
		zoneMessage.setText(chaine);
	}
}
