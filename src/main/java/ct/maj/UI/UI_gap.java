package ct.maj.UI;

import ct.maj.composants.Composants;
import ct.maj.composants.trou.ComposantsTrou;
import ct.maj.composants.trou.PTextPaneComposantsTrou;
import ct.maj.modele.Modele_gap;
import ct.maj.modele.Modele_standard;
import ct.sun.PPanel;
import ct.sun.PTabbedPane;
import ct.util.SortVector;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.text.html.HTMLDocument;

public class UI_gap extends UI_standard{
	
	
	/**
	 * Each entry is a two-element Vector: an Integer gap number, then the Hashtable of that
	 * answer's data; kept sorted by gap number.
	 */
	private Vector listeAnswerTrou = new Vector();
	
	public static ImageIcon iconTypeGap = Tools.getImageFromJar("typeGap.png");
	public static ImageIcon iconTypeGap22 = Tools.getImageFromJar("typeGap22.png");
	
	public UI_gap(){
		super();
	}
		
	/**
	 * Creation du composant parmi les composants de réponse
	 */
	public void newPanelAnswer(){
		panelReponses = new PanelAnswer(this, "T");
	}
		

	public void make(){
		onglets = new PTabbedPane();
		onglets.setPreferredSize(new Dimension(700, 450));
		
		// zone d'édition de nouvelle question
		// déclaration du panel parent
		PPanel ong1 = new PPanel(new BorderLayout());
		composantEnonce = new Composants(engine, 600, 150, "T");
		
		composantEnonce.make();

		ong1.add(composantEnonce, BorderLayout.CENTER);
		onglets.addTab(msg.get("_035"), null, ong1);

		// onglet de gestion des questions
			
		PPanel ong2 = new PPanel(new BorderLayout());
		composantQuestion = new ComposantsTrou(engine, 600, 200, "TSPA", this);
		
		composantQuestion.make();
		ong2.add(composantQuestion, BorderLayout.CENTER);
		
		onglets.addTab(msg.get("_012"), iconQuestion, ong2);

		add(onglets, BorderLayout.CENTER);
	}
	
	
	
	
	/**
	 * Récupere les informations de la fiche pour les sauver
	 */
	public Object getDataFiche(){
		Modele_gap modele = new Modele_gap();
		
		modele.setElement(Modele_standard.xml_TITRE, getDataTitre());
		
		Hashtable question = getDataQuestion();
		modele.setElement(Modele_standard.xml_QUESTION, question);
		
		for (int i=0; i<listeAnswerTrou.size(); i++){
			Vector ligne = (Vector)listeAnswerTrou.elementAt(i);
			Hashtable h = (Hashtable)ligne.elementAt(1);
			int num = ((Integer)ligne.elementAt(0)).intValue();
			// The gap number is written into the saved Hashtable so setDataFiche can rebuild the
			// pairs.
			h.put(Modele_gap.xml_numgap, ""+num);
			modele.setElement(Modele_standard.xml_REPONSE, h);	
		}
		return modele;
	}
	
	/**
	 * Met à jour la fiche en cours avec l'objet en entrée
	 */
	public void setDataFiche(Object o_modele){
		Modele_standard modele = (Modele_standard)o_modele;
		setDataTitre(modele);
		
		setDataQuestion(modele);
		
		// toutes les réponses
		Vector v = modele.getElements(Modele_standard.xml_REPONSE);
		
		// mise a jour de la liste des solution à partir de celle présente.
		Vector nvx = new Vector();
		for (int i=0; i<v.size(); i++){
			Hashtable h = (Hashtable)v.elementAt(i);
			Vector nvxLigne = new Vector();
			// Assumes every saved answer has a numeric gap number; a missing or non-numeric value
			// throws.
			nvxLigne.addElement(new Integer(Integer.parseInt((String)h.get(Modele_gap.xml_numgap))));
			nvxLigne.addElement(h);
			nvx.addElement(nvxLigne);
		}
		listeAnswerTrou = sortSolution(nvx);
		// mise à jour des informations des trous
		ComposantsTrou composantsQuestion = (ComposantsTrou)this.getComposantsQuestion();
		PTextPaneComposantsTrou texte = (PTextPaneComposantsTrou)composantsQuestion.texte;
		HTMLDocument htmldoc = (HTMLDocument)texte.getDocument();
		// Gaps are numbered from 1 in document order; each search resumes one position past the
		// previous gap's end, and -1 ends the loop.
		int start = Tools.findStartTrou(1, htmldoc);
		int end = Tools.findEndTrou(start, htmldoc);
		int numtrou = 1;
		while (start != -1){
			texte.setUnderlineAndNumGap(numtrou, start, end-start);
			start = Tools.findStartTrou(end+1, htmldoc);
			end = Tools.findEndTrou(start, htmldoc);
			numtrou++;
		}
		
	}
	
	/**
	 * Tri des réponses selon l'ID de la réponse (premier élément vector)
	 */
	private Vector sortSolution(Vector v){
		SortVector s = new SortVector(v, "0", SortVector.cleInteger);
		v = s.sortElementVector();
		return v;
	}
	
	/**
	 * Sauve les solutions de l'interface d'affichage dans la structure de sauvegarde (type Hashtable array)
	 */
	public void saveSolutionsGap(int id, PanelAnswer panel){
		// on récupere le panel contenant les composants de réponse.
		Vector v = panel.getComposantsReponses();
		
		// pour chaque composant on récupere les données et on sauve dans la liste des réponses
		// selon l'ID du trou
		// on supprime d'abord la liste des réponses associées à l'ID du trou
		for (int i=listeAnswerTrou.size()-1; i>-1; i--){
			Vector ligne = (Vector)listeAnswerTrou.elementAt(i);
			int num = ((Integer)ligne.elementAt(0)).intValue();
			if (num==id)
				listeAnswerTrou.remove(i);
		}
		
		// Replaces all answers for this gap with the panel's current rows, each stored as a pair
		// with the same id.
		for (int i=0; i<v.size(); i++){
			Composants c = (Composants)v.elementAt(i);
			Hashtable h_compo = new Hashtable();
			h_compo.put(Composants.xml_TEXTE, c.getTexte());
			h_compo.put(Composants.xml_SON, c.getSon());
			h_compo.put(Composants.xml_IMAGE, c.getImage());
			// ajout d'un composant réponse
			Vector rep = new Vector();
			rep.add(new Integer(id));
			rep.add(h_compo);
			listeAnswerTrou.add(rep);
		}
		// re tri
		listeAnswerTrou = sortSolution(listeAnswerTrou);
	}
		
	
	/**
	 * Affiche les solutions pour un trou dans le panel demandé
	 */
	public void displaySolutionsGapInPanel(int id, PanelAnswer panel){
		// On parcours la liste des solutions et on copie le panel 
		// (gestion du nombre de solutions dans le panel) 
		// et on mets à jour chacun des composants du panel.
		int nbSolutionPourCeTrou=0;
		for (int i=0; i<listeAnswerTrou.size(); i++){
			Vector ligne = (Vector)listeAnswerTrou.elementAt(i);
			int num = ((Integer)ligne.elementAt(0)).intValue();
			if (num==id){
				Hashtable h_composant = (Hashtable)ligne.elementAt(1);
				String name = (String)h_composant.get(ComposantsTrou.xml_TROU_NAME);
				
				// si c'est une réponse supplémentaire on ajoute un nouveau panel de réponse
				if (nbSolutionPourCeTrou>0)
					panelReponses.newAnswer();
				
				Vector listeComposant = panel.getComposantsReponses();
				
				Composants compo = (Composants)listeComposant.elementAt(nbSolutionPourCeTrou);
				
				String ss = (String)h_composant.get(Composants.xml_TEXTE);
				compo.setTexte(ss);
				String s = (String)h_composant.get(Composants.xml_SON);
				compo.setSon(s);
				s = (String)h_composant.get(Composants.xml_IMAGE);
				compo.setImage(s);
				nbSolutionPourCeTrou++;
			}
		}
	}
	
	public void addFirstAnswerTrou(String texte){
		// récupere la premiere réponse du panel
		Vector v = panelReponses.getComposantsReponses();
		// The panel always holds at least one row, so element 0 exists.
		Composants first = (Composants)v.elementAt(0);
		// on mets la valeur dans le composant
		first.setTexte(texte);
	}
		
	/**
	 * Retourne une liste de réponses pour chaque trou 
	 */
	public Vector getListeAnswerTrou(){
		return listeAnswerTrou;
	}
	
	public void setListeAnswerTrou(Vector v){
		listeAnswerTrou = v;
	}
	
	public String getTitle(){
		return msg.get("_015");
	}
	
	public ImageIcon getIcon(){
		return iconTypeGap;
	}
}
