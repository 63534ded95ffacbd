package ct.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Lecture d'un fichier XML en document DOM <br>
 * Le fichier n'est lu qu'à l'appel de getDocument
 */
public class PXml2Obj {

	private String path = null;

	public PXml2Obj(String path) {
		this.path = path;
	}

	/**
	 * Analyse le fichier, suivant l'encodage déclaré dans son en-tête
	 */
	public Document getDocument() throws Exception {
		// The file is parsed again on every call. A malformed file throws instead of returning a
		// partial document.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
	}

	/**
	 * Renvoie le premier noeud portant ce nom, en commençant par node lui-même, ou null
	 */
	public static Node findNode(Node node, String name) {
		if (node == null)
			return null;
		if (name.equals(node.getNodeName()))
			return node;
		NodeList list = node.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = findNode(list.item(i), name);
			if (n != null)
				return n;
		}
		return null;
	}
}
