/*
 * Turns a vector of question models into an XML tree and writes it to a file, all inside the
 * constructor. The order is fixed: a factory builds an empty document, the models are added under
 * a "root" element, and the tree is then handed to PObj2Xml for writing. Each model becomes an
 * element named by its XML type. Each of its rows becomes a child element. Each non-empty
 * component of a row becomes a grandchild that holds its text.
 */
package ct.io;

import ct.maj.modele.Modele_standard;
import ct.util.PObj2Xml;
import ct.util.Tools;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class WriteData {
    public Document doc = null;

    private static String langKey = "WriteData";

    public WriteData(Vector data, Hashtable param, File file) {
        // The document must exist before the conversion, and the conversion must finish before the
        // write, since all three steps share the doc field.
        createDocument();
        convertVector2Dom(data, param);
        PObj2Xml.writeXML(doc, file);
    }

    /*
     * Création du document via la fabrique
     */
    private void createDocument() {
        DocumentBuilder db = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException pce) {
            Tools.info(null, "writeData", pce.getMessage());
            System.err.println(pce);
            return;
        } catch (FactoryConfigurationError e) {
            Tools.info(null, "writeData", e.getMessage());
            e.printStackTrace();
            return;
        }

        // The document is created only when the factory and builder were obtained without error.
        doc = db.newDocument();

    }

    /*
     * convertit les enregistrements du vecteur
     */
    private void convertVector2Dom(Vector data, Hashtable param) {

        // Ajout de l'élément root
        Element root = doc.createElement("root");
        // Everything written below hangs from this one root element, which ReadData looks for when
        // it reads the file back.
        doc.appendChild(root);

        // A null parameter table simply writes a root with no attributes. Its keys and values must
        // be Strings, or the casts throw ClassCastException.
        if (param != null) {
            Enumeration en = param.keys();
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                String value = (String) param.get(key);
                root.setAttribute(key, value);
            }
        }

        // Ajout de la fiche
        for (int i = 0; i < data.size(); i++) {
            // Every element of data must be a Modele_standard, or the cast throws.
            Modele_standard modele = (Modele_standard) data.elementAt(i);
            // Ajout du type de la question sur element root
            Element typeQuestion = doc.createElement(modele.getXMLType());
            root.appendChild(typeQuestion);
            // Each row is a vector whose item 0 is the element name and whose item 1 is a
            // Hashtable of component name to String value.
            Vector rows = modele.getEnreg();
            for (int j = 0; j < rows.size(); j++) {
                Vector ligne = (Vector) rows.elementAt(j);
                Element e = doc.createElement((String) ligne.elementAt(0));
                typeQuestion.appendChild(e);

                Hashtable composants = (Hashtable) ligne.elementAt(1);
                // Hashtable enumeration order is unspecified, so the order of components in the
                // file can differ from one save to the next.
                Enumeration en = composants.keys();
                while (en.hasMoreElements()) {
                    String key = (String) en.nextElement();
                    Element composant = doc.createElement(key);

                    // On ajoute tous les composants seulement si leur valeur n'est pas
                    // vide
                    String texte = (String) composants.get(key);
                    // Values must not be null, since equals is called on them. An empty value
                    // writes no element at all, which is why ReadData puts the text entry back as
                    // "" when it is missing.
                    if (!texte.equals("")) {
                        Text text = doc.createTextNode(texte);
                        composant.appendChild(text);
                        e.appendChild(composant);
                    }
                }
            }
        }

    }

}
