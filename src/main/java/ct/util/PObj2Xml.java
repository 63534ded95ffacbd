package ct.util;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Ecriture d'un document DOM dans un fichier XML, encodé en UTF-8 avec sa déclaration
 */
public class PObj2Xml {

	/**
	 * Shared by every call, so changing it changes all later files.
	 */
	public static String encoding = "UTF-8";

	/**
	 * Crée au besoin le dossier du fichier
	 */
	public static void writeXML(Document doc, File file) {
		try {
			// Made absolute so that a bare file name still has a parent folder to create.
			File dir = file.getAbsoluteFile().getParentFile();
			if (dir != null)
				dir.mkdirs();
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			Tools.info(null, "writeXML", e.getMessage());
			e.printStackTrace();
		}
	}
}
