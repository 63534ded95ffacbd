package ct.maj.modele;

import ct.util.Tools;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Type {

	/** 
	 * Créé nouveau modèle
	 * @param logger	Journal de trace
	 * @param type	nom du type de modèle
	*/
	public static Modele_standard getNewModele (Logger logger, String type) {
		Modele_standard modele = null;
		String classname = "ct.maj.modele.Modele_" + type;
		try {
			modele = (Modele_standard) Tools.createInstance(classname);
		} catch (Exception e) {
			logger.log(Level.SEVERE,"class not found : " + classname,e);
		}
		return modele;
	}

}
