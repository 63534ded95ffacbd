/*
 * Round-trips a questionnaire through the file format. A qcm record and a gap record are built in
 * memory, written by WriteData to a .qst file, then read back by ReadData and compared in order on
 * their XML type and stored content. The title mixes HTML tags, an ampersand, accented letters and
 * guillemets, so the check also covers escaping and encoding.
 */
package ct.io;

import static org.junit.Assert.assertEquals;

import ct.TestKit;
import ct.maj.modele.Modele_standard;
import ct.maj.modele.Type;
import ct.util.Engine;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class ReadWriteDataTest {

    /**
     * Builds one element's attribute table from alternating keys and values: part("text", "oui",
     * "ok", "true") gives {text=oui, ok=true}. An odd count of arguments throws on the last key.
     */
    private static Hashtable part(String... keyValues) {
        Hashtable h = new Hashtable();
        for (int i = 0; i < keyValues.length; i += 2)
            h.put(keyValues[i], keyValues[i + 1]);
        return h;
    }

    @Test
    public void aQuestionnaireWrittenReadsBackTheSameRecords() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        Modele_standard qcm = Type.getNewModele(engine.getLog(), "qcm");
        qcm.setElement("title", part("text", "<b>Élève</b> & « été »", "sound", "a.wav"));
        qcm.setElement("solution", part("text", "oui", "ok", "true"));
        qcm.setElement("solution", part("text", "non", "ok", "false", "picture", "p.png"));
        Modele_standard gap = Type.getNewModele(engine.getLog(), "gap");
        gap.setElement("question", part("text", "Le ..... est bleu"));
        gap.setElement("solution", part("text", "ciel", "numgap", "1"));
        Vector data = new Vector();
        data.add(qcm);
        data.add(gap);

        File file = new File("workspace/dossier/test.qst");
        new WriteData(data, null, file);
        Vector back = new ReadData(engine, file).getData();

        assertEquals(2, back.size());
        for (int i = 0; i < 2; i++) {
            Modele_standard m = (Modele_standard) back.get(i);
            assertEquals(((Modele_standard) data.get(i)).getXMLType(), m.getXMLType());
            assertEquals(((Modele_standard) data.get(i)).getEnreg(), m.getEnreg());
        }
    }
}
