package ct.maj.modele;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps records in insertion order, each a Vector [cle, Hashtable]. The same key may occur several
 * times.
 */
public class Modele_standard {

	private Vector enreg = null;
	public static String xml_type = "standard"; // nom du type
	public static String xml_TITRE = "title";
	public static String xml_QUESTION = "question";
	public static String xml_REPONSE = "solution";
	
	/** 
	 * Creer modele_standard
	 */	
	public Modele_standard () {
		enreg = new Vector();
	}

	/** 
	 * Ajoute un elément au modèle (type normal)
	 * @param cle		cle
	 * @param composant	hashtable
	 */
	public void setElement (String cle, Hashtable composant) {
		Vector ligne = new Vector();
		ligne.addElement(cle);
		ligne.addElement(composant);
		enreg.addElement(ligne);
	}	
	
	/** 
	 * Retourne les éléments du modèle ayant cette cle (type normal)
	 * @param cle		cle
	 */
	public Vector getElements (String cle) {
		Vector v = new Vector();
		for (int i=0 ; i < enreg.size() ; i++) {
			Vector ligne = (Vector) enreg.elementAt(i);
			String typev = (String) ligne.elementAt(0);
			// A null cle simply never matches, but a record stored with a null key throws here.
			if (typev.equals(cle)) {			
				v.addElement((Hashtable) ligne.elementAt(1));
			}
		}
		return v;
	}

	/** 
	 * Retourne un élément du modèle (type normal)
	 * @param cle		cle
	 */
	public Hashtable getElement (String cle) {
		for (int i=0 ; i < enreg.size() ; i++) {
			Vector ligne = (Vector) enreg.elementAt(i);
			String typev = (String) ligne.elementAt(0);
			if (typev.equals(cle)) {			
				return (Hashtable) ligne.elementAt(1);
			}
		}
		return null;
	}
		

	/** 
	 * Retourne le vecteur des enregistrements
	 */	
	public Vector getEnreg () {
	  	// Returns the live Vector, so changes by the caller alter this model.
	  	return enreg;
	}
	
	/** 
	 * Initialise le vecteur des enregistrements
	 * @param v vecteur d'enregistrement
	 */	
	public void setEnreg  (Vector v) {
	  	enreg = v;
	}
	
	/** 
	 * Retourne le nom du type
	 */	
	public String getXMLType () {
		return xml_type;
	}
	
	/** 
	 * Supprime une cle
	 * @param cle		nom de la cle
	 */		
	public void deleteElement (String cle) {
		// Walks backwards so that removing an entry does not shift the next one past the index.
		for (int i=enreg.size()-1 ; i > -1 ; i--) {
			Vector ligne = (Vector) enreg.elementAt(i);
			String type = (String) ligne.elementAt(0);
			if (type.equals(cle)) {
				enreg.remove(i);			
			}
		}
	}
	
	
}
