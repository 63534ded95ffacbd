/*
 * Builds small Access databases with the UCanAccess JDBC driver, in the table layout the import
 * reads, and checks what Access makes of them. Each converted table becomes one .qst file under
 * workspace/import, in a folder for its level and then one for its group when those columns are
 * set. Each row becomes one record whose type follows the row's style number. The files are read
 * back with ReadData, and one is also opened in the editor through its Ouvrir dialog.
 */
package ct.maj.importv8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ct.TestKit;
import ct.io.ReadData;
import ct.maj.EditorTest;
import ct.maj.Go;
import ct.maj.modele.Modele_standard;
import ct.sun.PTextField;
import ct.sun.PTree;
import ct.util.Engine;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ImportTest {

    /**
     * Only num and style_question are integers. Every other column is text of up to 200
     * characters.
     */
    static final String COLUMNS = "num,qr1a,qr2a,qr2b,qr2c,qr2d,qr2e,son1a,son2a,son2b,son2c,son2d,son2e,"
            + "remarque,aide,enonce,style_question,niveau_scolaire,bmp_presentation,son_enonce,bon_qcm,"
            + "question_image,reponse_image,cadre,groupe_theme";

    /** a table in the layout the import reads: num, question, answers A to E, ... style, level, ..., group */
    static void table(Connection c, String name, String level, String group, String[]... rows) throws Exception {
        // Each column is appended with a trailing comma, and the last comma is overwritten by the
        // closing parenthesis, giving "..., groupe_theme varchar(200))".
        StringBuilder ddl = new StringBuilder("create table ").append(name).append(" (");
        for (String col : COLUMNS.split(","))
            ddl.append(col).append(col.equals("num") || col.equals("style_question") ? " integer," : " varchar(200),");
        ddl.setCharAt(ddl.length() - 1, ')');
        try (Statement s = c.createStatement()) {
            s.execute(ddl.toString());
        }
        int num = 1;
        // A row is {style, question, answer A, answer B, statement, right answer}. Answer C is
        // always set null, columns outside the insert stay null, num counts from 1, and level and
        // group are shared by the whole table.
        for (String[] row : rows) {
            try (PreparedStatement p = c.prepareStatement("insert into " + name
                    + " (num,qr1a,qr2a,qr2b,qr2c,enonce,style_question,niveau_scolaire,bon_qcm,groupe_theme) values (?,?,?,?,?,?,?,?,?,?)")) {
                p.setInt(1, num++);
                p.setString(2, row[1]);
                p.setString(3, row[2]);
                p.setString(4, row[3]);
                p.setString(5, null);
                p.setString(6, row[4]);
                p.setInt(7, Integer.parseInt(row[0]));
                p.setString(8, level);
                p.setString(9, row[5]);
                p.setString(10, group);
                p.executeUpdate();
            }
        }
    }

    static String mdb(String name) throws Exception {
        // a name of its own per test: the driver keeps each opened file in memory
        String path = new File(name).getAbsolutePath();
        // newdatabaseversion=V2000 asks the driver to create a new database of that version at
        // path.
        try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + path + ";newdatabaseversion=V2000")) {
            // Libre has neither level nor group. It holds a style 0 row and a style 2 row whose
            // right answer is "1", which the assertions read as standard and qcm.
            table(c, "Libre", null, null,
                    new String[] { "0", "Deux et deux ?", "quatre", null, "Calcul", null },
                    new String[] { "2", "Capitale de la France ?", "Paris", "Lyon", "Villes", "1" });
            // Trous has level 3 and style 1 gap rows. The second row joins three gap answers with
            // [ET], while Tour Eiffel contains the letters E and T but not the marker.
            table(c, "Trous", "3", null,
                    new String[] { "1", "La ........ est à Paris", "Tour Eiffel", null, "Monuments", null },
                    new String[] { "1", "Le ..... et le ..... ont ... ans", "chat[ET]chien[ET]dix", null, "Animaux", null });
            // Ordre has both level 3 and group phrases, so its file is placed two folders down.
            table(c, "Ordre", "3", "phrases",
                    new String[] { "3", "Remettez dans l'ordre", "le chat dort", null, "Phrase", null });
        }
        return path;
    }

    static Modele_standard only(Engine engine, String file, int index) throws Exception {
        // Reads one converted file under workspace/import and returns its record at that index.
        return (Modele_standard) new ReadData(engine, new File("workspace/import/" + file)).getData().get(index);
    }

    @Test
    public void tablesAreListedAndEachStyleIsImported() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        Access access = new Access(mdb("themes.mdb"), engine);
        // The table list must hold at least the three tables made here.
        List<String> names = Arrays.asList(access.getTablesName());
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Libre", "Trous", "Ordre")));

        // Converts the three tables at once, one file per table.
        access.convertTable2Data(new Object[] { "Libre", "Trous", "Ordre" });
        assertEquals(3, access.getNbFileConvert());
        Modele_standard standard = only(engine, "Libre.qst", 0);
        // Style 0 gives a standard record whose first solution is answer A.
        assertEquals("standard", standard.getXMLType());
        assertEquals("quatre", EditorTest.text(standard, "solution", 0));
        Modele_standard qcm = only(engine, "Libre.qst", 1);
        assertEquals("qcm", qcm.getXMLType());
        // bon_qcm "1" marks the first answer as the right one.
        assertEquals("true", ((Hashtable) qcm.getElements("solution").get(0)).get("ok"));
        assertEquals("Lyon", EditorTest.text(qcm, "solution", 1));
        // answer C, empty in the table, still opens as an empty text
        assertEquals("", EditorTest.text(qcm, "solution", 2));
        // a gap answer holding "E" and "T" stays one gap
        Modele_standard gap = only(engine, "niveau 3/Trous.qst", 0);
        Vector solutions = gap.getElements("solution");
        assertEquals(1, solutions.size());
        // The whole answer stays one gap, numbered 1.
        assertEquals("Tour Eiffel", ((Hashtable) solutions.get(0)).get("text"));
        assertEquals("1", ((Hashtable) solutions.get(0)).get("numgap"));
        // two runs of dots of one length and a shorter one: each run is one gap
        assertEquals("Le <u>chat</u> et le <u>chien</u> ont <u>dix</u> ans", EditorTest.text(only(engine, "niveau 3/Trous.qst", 1), "question", 0));
        // Level folder, then group folder, and style 3 reads back as reorder.
        assertEquals("reorder", only(engine, "niveau 3/phrases/Ordre.qst", 0).getXMLType());
    }

    @Test
    public void anImportedQcmWithTwoAnswersOpensInTheEditor() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        // Only Libre is converted, and its second record is the qcm with two answers.
        new Access(mdb("qcm.mdb"), engine).convertTable2Data(new Object[] { "Libre" });
        Go go = new Go(engine);
        // The name is typed relative to workspace, where the dialog resolves it.
        TestKit.answer("Ouvrir", d -> TestKit.find(d, PTextField.class, f -> f.isEnabled()).get(0).setText("import/Libre.qst"));
        EditorTest.command(go, "READ");
        PTree tree = TestKit.find(go, PTree.class, t -> true).get(0);
        // Row 2 is the second record, the imported qcm.
        EditorTest.edt(() -> tree.setSelectionRow(2));
        assertEquals("Fiche 2 / 2", EditorTest.header(go));
        // Any pane holding Lyon shows that the second answer was loaded into the form.
        assertTrue(EditorTest.panes(go).stream().anyMatch(p -> EditorTest.textOf(p).contains("Lyon")));
        go.stop();
    }
}
