/*
 * Editor form for reorder exercises whose answers use text-only inputs. getDataFiche packs the
 * title, the question and one REPONSE entry per answer input, in on-screen row order, into a
 * Modele_reorder.
 */
package ct.maj.UI;

import ct.maj.Go;
import ct.maj.composants.Composants;
import ct.maj.modele.Modele_reorder;
import ct.maj.modele.Modele_standard;
import ct.util.Tools;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

public class UI_reorder extends UI_standard{
	
	public static ImageIcon iconTypeReorder = Tools.getImageFromJar("typeReorder.png");
	public static ImageIcon iconTypeReorder22 = Tools.getImageFromJar("typeReorder22.png");
	
	public UI_reorder() {
		super();
	}
	

	/**
	 * Creation du composant parmi les composants de réponse
	 */
	public void newPanelAnswer(){
		// The true flag hides the add button on every row, so the list holds only rows created by
		// code.
		panelReponses = new PanelAnswer(this, "T", true);
	}
	
	
	
	
	public String getTitle(){
		return msg.get("_108");
	}

	/**
	 * Récupere les informations de la fiche pour les sauver
	 */
	public Object getDataFiche(){
		Modele_reorder modele = new Modele_reorder();
		
		// titre
		modele.setElement(Modele_standard.xml_TITRE, getDataTitre());
		// question
		modele.setElement(Modele_standard.xml_QUESTION, getDataQuestion());
		
		// réponses
		Vector v = panelReponses.getComposantsReponses();
		for (int i=0; i<v.size(); i++){
			Composants c = (Composants)v.elementAt(i);
			
			if (i==0){
				// The first answer's selected tab is stored in a static field on Go that is shared
				// across the program.
				Go.selectedOngletComposantElementReponse = c.getSelectedOnglet();
			}
			Hashtable h = new Hashtable();
			h.put(Composants.xml_TEXTE, c.getTexte());
			h.put(Composants.xml_SON, c.getSon());
			h.put(Composants.xml_IMAGE, c.getImage());
			modele.setElement(Modele_standard.xml_REPONSE, h);	
		}
		return modele;
	}
	
	
	public ImageIcon getIcon(){
		return iconTypeReorder;
	}
}
