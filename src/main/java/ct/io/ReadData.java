package ct.io;

import ct.maj.composants.Composants;
import ct.maj.modele.Modele_standard;
import ct.maj.modele.Type;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.PXml2Obj;
import ct.util.Tools;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds one Modele_standard per element child of "root", in document order, and keeps them in
 * data.
 */
public class ReadData {
    Vector data; // Vecteur cotenant les données

    private static String langKey = "ReadData";
    protected Engine engine = null;
    protected Msg msg = null;

    /**
     * A null file returns at once, leaving engine, msg and data null, so getData then returns
     * null.
     */
    public ReadData(Engine engine, File file) throws Exception {
        if (file == null)
            return;
        this.engine = engine;
        this.msg = engine.getMsg();
        data = new Vector();
        Document doc = getDocument(file.getPath());
        convertDom2Vector(doc);
    }

    public Vector getData() {
        return data;
    }

    /**
     * Returns null when the file does not exist; the PXml2Obj object is created before the
     * existence check either way.
     */
    public Document getDocument(String nomFichier) throws Exception {
        Document doc = null;
        PXml2Obj fichier = new PXml2Obj(nomFichier);
        if (new File(nomFichier).exists())
            doc = fichier.getDocument();
        return doc;
    }

    /*
     * convertit les enregistrements des fiches vers le vecteur de données
     */
    private Vector convertDom2Vector(Document doc) {
        Node fiche;
        String structureNom;

        // Récupration de l'élément root
        if (doc != null) {
            // A null document (missing file) is skipped without a message; only a document without
            // "root" is reported.
            Node root = PXml2Obj.findNode(doc, "root");
            if (root != null) {

                NodeList map = root.getChildNodes();
                // Parcourt de l'élément root
                for (int i = 0; i < map.getLength(); i++) {
                    fiche = map.item(i); // On récupère la fiche en cours
                    if (fiche.getNodeType() == Node.ELEMENT_NODE) {
                        structureNom = fiche.getNodeName(); // On récupère le nom de
                        // la structure
                        traitementFiche(fiche);
                    }
                }
            } else {
                // element root non trouvé
                Tools.info(null, msg.get("_030"), msg.get("_031"));
            }
        }
        // The records are kept in data; callers get nothing from the return value.
        return null;
    }

    private void traitementFiche(Node fiche) {
        String typeFiche;
        String struct;

        typeFiche = fiche.getNodeName();
        if (fiche != null) {
            // Each element child of the record becomes a named element of the model, in document
            // order; text nodes between elements are ignored.
            Modele_standard modele = Type.getNewModele(engine.getLog(),
                    typeFiche);
            NodeList map = fiche.getChildNodes();
            for (int i = 0; i < map.getLength(); i++) {
                Node structure = map.item(i); // On récupère la structure en
                // cours
                if (structure.getNodeType() == Node.ELEMENT_NODE) {
                    struct = structure.getNodeName(); // On récupère le nom de la
                    // structure
                    Hashtable composants = getComposants(structure);
                    modele.setElement(struct, composants);
                }
            }
            // construction du vecteur de données
            data.addElement(modele);
        } else {
            // elements fiche non trouvées
            Tools.info(null, msg.get("READDATA-001"), msg.get("READDATA-002"));
        }
    }

    private Hashtable getComposants(Node composants) {
        String sCompo;
        String valeur;
        Hashtable hComposants = new Hashtable();
        Node composant;
        if (composants != null) {
            NodeList map = composants.getChildNodes();
            for (int i = 0; i < map.getLength(); i++) {
                composant = map.item(i); // On récupère le composants en cours
                if (composant.getNodeType() == Node.ELEMENT_NODE) {
                    sCompo = composant.getNodeName(); // On récupère le nom du composant
                    valeur = null;
                    // Only the first child is read: text content goes into the table, while an
                    // element or empty child has a null value and the component is left out.
                    if (composant.getChildNodes().getLength() > 0) {
                        // On effectue une vérification car l'on ne connait pas encore le
                        // type
                        // d'élément
                        if (composant.getChildNodes().item(0).getNodeValue() != null) {
                            valeur = composant.getChildNodes().item(0).getNodeValue();
                            hComposants.put(sCompo, valeur);
                        }
                    }
                }
            }
            // Empty values are left out of the file, so a part with no text reads back as empty.
            if (!hComposants.containsKey(Composants.xml_TEXTE))
                hComposants.put(Composants.xml_TEXTE, "");
        } else {
            // elements composants non trouvées
            Tools.info(null, msg.get("READDATA-001"), msg.get("READDATA-002"));
        }

        return hComposants;
    }
}
