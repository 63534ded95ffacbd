/*
 * Loads a message file from the "lan" folder and turns its root element's children into a table
 * from element name to text.
 */
package ct.io;

import ct.util.PXml2Obj;

import java.io.File;
import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadLang {
    Document doc = null;

    public ReadLang(String fichierLangue) throws Exception {
        // The path is relative, so it is resolved against the working directory, not against the
        // file's caller.
        fichierLangue = "lan/" + fichierLangue;
        PXml2Obj fichier = new PXml2Obj(fichierLangue);
        if (new File(fichierLangue).exists())
            this.doc = fichier.getDocument();
    }

    public Hashtable getMessages() {
        Hashtable h = new Hashtable();
        Node root = PXml2Obj.findNode(doc, "root");

        NodeList list = root.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            // Whitespace text nodes between elements and empty elements have no first child, so
            // they are skipped.
            if (node.getFirstChild() != null) {
                // When two entries share a name, the later one replaces the earlier one in the
                // table.
                h.put(node.getNodeName(), node.getFirstChild().getNodeValue());
            }
        }
        return h;
    }

}
