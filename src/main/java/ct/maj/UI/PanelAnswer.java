/*
 * Builds and manages a vertical list of answer rows for a question editor, each row holding an
 * input Composants with a delete button and an add button beneath it. Rows live in one shared
 * panel. newAnswer appends a row, and each delete button removes its own row. After every change,
 * maj_boutons recomputes which buttons are visible. getComposantsReponses reads the inputs back in
 * row order so the owning UI_standard can save them.
 */
package ct.maj.UI;

import ct.maj.PButtonDelAnswer;
import ct.maj.composants.Composants;
import ct.sun.PButton;
import ct.sun.PPanel;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;

public class PanelAnswer{
	String key = null;
	int id;
	
	// Panel principal qui contient tous les panels reponses
	protected PPanel panel = null;
	
	// composant parent de la classe
	protected UI_standard uistandard=null;
	
	public ImageIcon iconFind = Tools.getImageFromJar("find16.gif");
	public ImageIcon iconNew = Tools.getImageFromJar("new.gif");
	public ImageIcon iconDelete = Tools.getImageFromJar("delete.gif");
	
	private String activeOnglets=null;
	
	protected Msg msg = null;
	
	/**
	 * When true, no row shows the add button, so the user cannot add rows; code can still call
	 * newAnswer.
	 */
	private boolean isOneSolution=false;

	/**
	 * Uses the "TSP" tab selection and leaves isOneSolution false.
	 */
	public PanelAnswer(UI_standard standard) {
		this(standard, "TSP");
	}
		
	/**
	 * isOneSolution is set before newAnswer, so the first maj_boutons call already hides the add
	 * button.
	 */
	public PanelAnswer(UI_standard standard, String activeOnglets, boolean isOneSolution){
		uistandard=standard;
		msg = uistandard.getEngine().getMsg();
		// Rows stack in a single-column grid sized for 100 rows, so each row gets a fixed share of
		// the panel height.
		panel = new PPanel(new GridLayout(100, 1));
		this.activeOnglets = activeOnglets;
		this.isOneSolution = isOneSolution;
		newAnswer();
	}
	
	public PanelAnswer(UI_standard standard, String activeOnglets){
		uistandard=standard;
		msg = uistandard.getEngine().getMsg();
		panel = new PPanel(new GridLayout(100, 1));
		this.activeOnglets = activeOnglets;
		newAnswer();
	}
	
	public PPanel getPanel(){
		return panel;
	}
	
	public String getKey(){
		return key;
	}


	/**
	 * Constructors call this method, so a subclass override runs before the subclass constructor
	 * body.
	 */
	public void newAnswer(){
		PPanel all = new PPanel(new BorderLayout());
		Vector v = new Vector();
		
		v.addElement(getBoutonSuppReponses(all));
		v.addElement(getBoutonAddReponses());
		PPanel answer = Tools.panelLigne(v, FlowLayout.CENTER);
		
		// ajout du composant de saisi de la reponse
		Composants compo = new Composants(uistandard.getEngine(), 600, 100, activeOnglets);
		
		compo.make();
		// Insertion order matters: maj_boutons reads child index 1 of each row as the button row,
		// so the input must be added first.
		all.add(compo, BorderLayout.CENTER);
		all.add(answer, BorderLayout.SOUTH);
		
		panel.add(all);
		maj_boutons();
		panel.updateUI();
	}
	
	
	/**
	 * The button keeps a reference to its row, so the listener removes exactly that row whatever
	 * its current position.
	 */
	public PButton getBoutonSuppReponses(PPanel all){
		PButtonDelAnswer boutonSuppReponses = new PButtonDelAnswer(msg.get("_033"), iconDelete);
		boutonSuppReponses.setPanel(all);
		boutonSuppReponses.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent){
				panel.remove(((PButtonDelAnswer)actionEvent.getSource()).getPanel());
				// After a removal, the new last row must regain the add button, and a lone
				// remaining row must lose its delete button.
				maj_boutons();
				panel.updateUI();	
			}
		});
		return boutonSuppReponses;
	}
	
	
	/**
	 * Création du bouton d'ajout d'une réponse
	 */
	public PButton getBoutonAddReponses(){
		PButton boutonReponses = new PButton(msg.get("_032"), iconNew);
		boutonReponses.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent){
				newAnswer();	
			}
		});
		boutonReponses.getPreferredSize();
		return boutonReponses;
	}
	
	// fonction interne qui configure l'affiche des questions
	public void maj_boutons(){
		// on affiche tout les boutons de suppression et seulement
		// celui de la derniere question peut inserer une question
		// et si on a qu'une question, on cache la suppression
		Component listeComponent[] = panel.getComponents();
		// Example: with three rows, every row shows delete and only the third shows add; with one
		// row left, delete is hidden and add stays visible unless isOneSolution.
		for (int n=0; n<listeComponent.length; n++){
			PPanel p = (PPanel)listeComponent[n];
			Component listeComponent2[] = p.getComponents();
			PPanel b = (PPanel)listeComponent2[1];
			Component listeComponent3[] = b.getComponents();
			// Index 0 is the delete button and index 1 the add button, matching the order they
			// were put into the vector in newAnswer.
			listeComponent3[0].setVisible(true);
			listeComponent3[1].setVisible(false);
			if (listeComponent.length==1) 
				listeComponent3[0].setVisible(false);
			if (n == listeComponent.length-1 && !isOneSolution) // alors c'est la derniere
				listeComponent3[1].setVisible(true);
		}
	}
		
	/**
	 * Récupere toutes les réponses dans la fenêtre
	 */
	public Vector getComposantsReponses(){
		Vector v = new Vector();
		Component listeComponent[] = panel.getComponents();
		// Only direct children of each row are checked, so the button row and any side panel are
		// skipped.
		for (int n=0; n<listeComponent.length; n++){
			PPanel p = (PPanel)listeComponent[n];
			Component listeComponent2[] = p.getComponents();
			for (int i=0; i<listeComponent2.length; i++){
				// récuperation du composant texte de saisi
				if (listeComponent2[i] instanceof Composants){
					Composants compo = (Composants)listeComponent2[i];
					v.addElement(compo);
				}// fin compo
			}
		}
		return v;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
