package ct.maj.modele;

/**
 * Modèle pour type 'qcm'
 */
public class Modele_qcm extends Modele_standard {

	public static String xml_type = "qcm"; // nom du type
	public static String xml_OK = "ok";
	
	/** 
	 * Creer modele_qcm
	 */		
	public Modele_qcm () {
		super();
	}
	
	/** 
	 * Retourne le type
	 */		
	public String getXMLType () {
		// Overridden so a qcm instance reports "qcm" rather than the parent's "standard".
		return xml_type;
	}

}
