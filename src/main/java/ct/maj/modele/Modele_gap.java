package ct.maj.modele;

/**
 * Modèle pour type 'gap'
 */
public class Modele_gap extends Modele_standard {

	/**
	 * Key name for the gap number in the XML, alongside the keys inherited from Modele_standard.
	 */
	public static String xml_numgap = "numgap";
	public static String xml_type = "gap"; // nom du type
	
	/** 
	 * Creer modele_gap
	 */		
	public Modele_gap () {
		super();
	}
	
	/** 
	 * Retourne le type
	 */		
	public String getXMLType () {
		// Overridden because static fields are not polymorphic; without it the parent would report
		// "standard".
		return xml_type;
	}

}
