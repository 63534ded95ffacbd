/*
 * Shows the picture stored at a given file path in a dialog, with a single OK button underneath.
 * The constructor stores its arguments and the message source, then `init` builds the content
 * pane, sizes the window to fit its contents and centers it. The OK button sets the public
 * `exitcode` to true and hides the dialog, so the caller reads `exitcode` once the dialog is no
 * longer shown.
 */
package ct.maj.composants;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PFrame;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

@SuppressWarnings({ "serial" })
public class DialogImage extends PDialog{
	private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
	private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
	public boolean exitcode;
	private Engine engine = null;
	private Msg msg = null;
	private String pathImage;

	public DialogImage(Engine engine ,PFrame owner,String pathImage){
		super(owner ,"Display image" ,true);
		this.engine = engine;
		this.pathImage = pathImage;
		// `msg` must be set before `init` runs, because `getOK` reads its button label from `msg`
		// while the panel is built.
		this.msg = engine.getMsg();
		init();
	}
	/*
	 * Methode qui permet d initialiser le formulaire:
	 * - ajout du panel principal
	 * - centrage a l ecran
	 */
	private void init(){
			setContentPane(getPanelPrincipal());
			// `pack` sizes the window to the preferred size of the image and button row, so a
			// larger picture gives a larger dialog.
			pack();
			Tools.centerOnScreen(this);
	}

	/*
	 * construction du panel central
	 */
	private PPanel getPanelPrincipal(){
		PPanel p = new PPanel();
		p.setLayout(new BorderLayout());
		PLabel labelImage = new PLabel(new ImageIcon(pathImage));
		p.add(labelImage);
		PPanel p2 = new PPanel();
		p2.setLayout(new BorderLayout());
		// The button row sits at the top of its own panel, so it stays directly under the image.
		p2.add(Tools.panelLigne(new Object[]{getOK()}),BorderLayout.NORTH);
		PPanel panelPrincipal = new PPanel();
		panelPrincipal.setLayout(new BorderLayout());
		// Image at the top and buttons at the bottom; after `pack` there is no spare space between
		// them.
		panelPrincipal.add(p, BorderLayout.NORTH);
		panelPrincipal.add(p2, BorderLayout.SOUTH);
		return panelPrincipal;
	}


	/*
	 *  bouton Ok
	 */
	private PButton getOK(){
		PButton p = new PButton(msg.get("_038"),iconOK);
		p.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			   // The flag is set before hiding, so any code that resumes when the dialog
			   // disappears already sees true.
			   exitcode = true;
			   setVisible(false);
			}});
		return p;
	}

	/*
	 *  bouton Cancel
	 */
	private PButton getCancel(){
		PButton p = new PButton(msg.get("_039"),iconCancel);
		p.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			  exitcode = false;
			  setVisible(false);
			}});
		return p;
	}
}
