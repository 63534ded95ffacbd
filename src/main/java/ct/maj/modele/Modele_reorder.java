package ct.maj.modele;

/**
 * Modèle pour type 'reorder'
 */
public class Modele_reorder extends Modele_standard {

	public static String xml_type = "reorder"; // nom du type
	
	/** 
	 * Creer modele_reorder
	 */		
	public Modele_reorder () {
		super();
	}
	
	/** 
	 * Retourne le type
	 */		
	public String getXMLType () {
		// Overridden so the type name is "reorder" even when seen as Modele_standard.
		return xml_type;
	}

}
