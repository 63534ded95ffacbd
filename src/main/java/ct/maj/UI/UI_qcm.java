package ct.maj.UI;

import ct.maj.composants.Composants;
import ct.maj.modele.Modele_qcm;
import ct.maj.modele.Modele_standard;
import ct.sun.PCheckBox;
import ct.sun.PPanel;
import ct.util.Tools;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

public class UI_qcm extends UI_standard{

	public static ImageIcon iconTypeQcm = Tools.getImageFromJar("typeQcm.png");
	public static ImageIcon iconTypeQcm22 = Tools.getImageFromJar("typeQcm22.png");
	
	public UI_qcm() {
		super();
	}
		
	/**
	 * Creation du composant parmi les composants de réponse
	 */
	public void newPanelAnswer(){
		panelReponses = new PanelAnswerQCM(this);
	}
	
	
	
	
	
	/**
	 * Met à jour la fiche en cours avec l'objet en entrée
	 */
	public void setDataFiche(Object o_modele){
		Modele_standard modele = (Modele_standard)o_modele;		
		setDataTitre(modele);
		setDataQuestion(modele);
		
		// toute les réponses ....
		Vector v = modele.getElements(Modele_standard.xml_REPONSE);
		//parcours des réponses
		for (int i=0; i<v.size(); i++){
			// The panel starts with one row, so rows are added only from the second answer on,
			// keeping row i aligned with answer i.
			if (i>0) // on ajoute une réponse
				panelReponses.newAnswer();
			Vector listeComposant = getComposantsReponses();
			Vector ligne = (Vector)listeComposant.elementAt(i);
			Hashtable h = (Hashtable)v.elementAt(i);
			// Each row holds up to two elements, a checkbox and a Composants, in any order, so
			// both slots are checked by type.
			for (int u=0; u<2; u++){
				if (ligne.elementAt(u) instanceof PCheckBox){
					PCheckBox checkbox = (PCheckBox)ligne.elementAt(u);
					String s = (String)h.get(Modele_qcm.xml_OK);
					// Only "true" selects the box; a missing value throws here, and the box is
					// never cleared.
					if (s.equals("true"))
						checkbox.setSelected(true);
				}
				if (ligne.elementAt(u) instanceof Composants){
					Composants compo = (Composants)ligne.elementAt(u);
					String d = (String)h.get(Composants.xml_TEXTE);
					compo.setTexte(d);
					String s = (String)h.get(Composants.xml_SON);
					compo.setSon(s);
					s = (String)h.get(Composants.xml_IMAGE);
					compo.setImage(s);
				}
			}
		}
		
	}
	
	
	/**
	 * Récupere les informations de la fiche pour les sauver
	 */
	public Object getDataFiche(){
		Modele_qcm modele = new Modele_qcm();
		
		// titre
		modele.setElement(Modele_standard.xml_TITRE, getDataTitre());
		// question
		modele.setElement(Modele_standard.xml_QUESTION, getDataQuestion());
		// réponses
		Vector v = getComposantsReponses();
		for (int i=0; i<v.size(); i++){
			Vector ligne = (Vector)v.elementAt(i);
			Hashtable h = new Hashtable();
			for (int u=0; u<2; u++){
				if (ligne.elementAt(u) instanceof PCheckBox){
					PCheckBox checkbox = (PCheckBox)ligne.elementAt(u);
					// Stored as the string "true" or "false", the form setDataFiche compares
					// against.
					h.put(Modele_qcm.xml_OK, ""+checkbox.isSelected());
				}
				if (ligne.elementAt(u) instanceof Composants){
					Composants c = (Composants)ligne.elementAt(u);
					h.put(Composants.xml_TEXTE, c.getTexte());
					h.put(Composants.xml_SON, c.getSon());
					h.put(Composants.xml_IMAGE, c.getImage());
				}
			}
			modele.setElement(Modele_standard.xml_REPONSE, h);	
		}
		
		return modele;
	}
	

	/**
	 * Récupere tous les composants de saisi des réponses
	 * Version QCM
	 */
	public Vector getComposantsReponses(){
		// Each entry is a Vector for one row with its checkbox and Composants, in child order.
		Vector v = new Vector();
		Component listeComponent[] = panelReponses.getPanel().getComponents();
		
		// On parcours panel par panel
		for (int n=0; n<listeComponent.length; n++){
			// recuperation d'un panel de réponse
			PPanel p = (PPanel)listeComponent[n];
			Component listeComponent2[] = p.getComponents();
			Vector ligne = new Vector();
			for (int i=0; i<listeComponent2.length; i++){
				// regarde si c'est un panel contenant
				// la case à cocher de la réponse
				if (listeComponent2[i] instanceof PPanel){
					PPanel pp = (PPanel)listeComponent2[i];
					Component listeComponent3[] = pp.getComponents();
					for (int t=0; t<listeComponent3.length; t++){
						if (listeComponent3[t] instanceof PCheckBox)
							ligne.addElement(listeComponent3[t]);
					}
				}
				// récuperation du composant texte de saisi
				if (listeComponent2[i] instanceof Composants){
					ligne.addElement(listeComponent2[i]);
				}// fin compo
			}
			v.addElement(ligne);
		}
		return v;
	}
	
	
	
	public String getTitle(){
		return msg.get("_013");
	}
	
	public ImageIcon getIcon(){
		return iconTypeQcm;
	}
}
