package ct.maj.composants.trou;

import ct.maj.UI.UI_gap;
import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Modal dialog to edit the expected answers of gap numTrou, using the shared panelReponses owned
 * by the UI_gap.
 */
@SuppressWarnings({ "serial" })
public class PDialogAnswer extends PDialog{
	private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
	private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
	public boolean exitcode;
	private UI_gap uitrou = null;
	private int numTrou = 0;
	private static String langKey = "PDialogAnswer";
	private Engine engine = null;
	private Msg msg = null;

	public PDialogAnswer(Engine engine,Frame owner,String title,boolean modal,UI_gap uitrou,int numTrou){
		super(owner ,title ,modal);
		this.uitrou = uitrou;
		this.numTrou = numTrou;
		this.engine = engine;
		this.msg = engine.getMsg();
		init();
	}
	/**
	 * Methode qui permet d initialiser le formulaire:
	 * - creation du panel des reponses
	 * - ajout du panel principal
	 * - dimensionnement et centrage a l ecran
	 */
	private void init(){
		// A fresh answer panel must exist before getPanelPrincipal reads uitrou.panelReponses.
		uitrou.newPanelAnswer();
		setContentPane(getPanelPrincipal());
		setSize(600,500);
		Tools.centerOnScreen(this);
	}

	/**
	 * construction de tous les elements du panel principal
	 */
	private PPanel getPanelPrincipal(){
		//panel qui est defini dans l'interface graphique principal des trous
		//Contient la zone de saisie des reponses
		PPanel panel = uitrou.panelReponses.getPanel();
		PPanel panelPrincipal = new PPanel(new BorderLayout());
		panelPrincipal.add(new PScrollPane(panel),BorderLayout.CENTER);
		panelPrincipal.add(Tools.panelLigne(new Object[]{getOK(),getCancel()}),BorderLayout.SOUTH);
		// The answers are filled in after the panel is placed, and into the same panel that OK
		// later saves from.
		uitrou.displaySolutionsGapInPanel(numTrou,uitrou.panelReponses);
		return panelPrincipal;
	}


	/*
	 *  bouton Ok
	 */
	private PButton getOK(){
		PButton p = new PButton(msg.get("_038"),iconOK);
		p.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			   // Answers are saved only on OK; Cancel leaves the stored list unchanged.
			   uitrou.saveSolutionsGap(numTrou,uitrou.panelReponses);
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
