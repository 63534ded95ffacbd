/*
 * Drives full tests through the Go window. Records are built with Type.getNewModele, written as
 * quiz.qst into the workspace, and opened by a double-click in the first tree. Answers are typed
 * or ticked on the Swing event thread and buttons are pressed by their text. The result files
 * under stats, the report page and the history tree are then checked. The package-level helpers
 * are shared with OnlineTest.
 */
package ct.navigateur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ct.TestKit;
import ct.io.WriteData;
import ct.maj.modele.Modele_standard;
import ct.maj.modele.Type;
import ct.sun.PCheckBox;
import ct.sun.PTextField;
import ct.sun.PTextPane;
import ct.sun.PTree;
import ct.util.Engine;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class PlayerTest {

    /**
     * invokeAndWait runs the change on the event thread and returns only when it has finished, so
     * the next check sees its effect.
     */
    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Only buttons on screen count, and the first of them is clicked; if none matches, get(0)
     * throws IndexOutOfBoundsException.
     */
    static void click(Go go, String text) throws Exception {
        List<AbstractButton> l = TestKit.find(go, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
        edt(l.get(0)::doClick);
    }

    /**
     * solutions comes in pairs of text and marker. A marker "ok=X" stores X under "ok", and any
     * other marker stores the text after its first three characters under "numgap". For example,
     * "ng=2" gives numgap "2" and "ok=" gives an empty ok. An odd number of arguments fails on
     * solutions[i + 1].
     */
    static Modele_standard record(Engine engine, String type, String title, String question, String... solutions) {
        Modele_standard m = Type.getNewModele(engine.getLog(), type);
        Hashtable h = new Hashtable();
        h.put("text", title);
        m.setElement("title", h);
        h = new Hashtable();
        h.put("text", question);
        m.setElement("question", h);
        for (int i = 0; i < solutions.length; i += 2) {
            h = new Hashtable();
            h.put("text", solutions[i]);
            h.put(solutions[i + 1].startsWith("ok=") ? "ok" : "numgap", solutions[i + 1].substring(3));
            m.setElement("solution", h);
        }
        return m;
    }

    /**
     * Paris is the correct choice and Lyon the wrong one, so ticking box 0 answers correctly.
     */
    static Modele_standard qcm(Engine engine) {
        return record(engine, "qcm", "Capitales", "Capitale de la France ?", "Paris", "ok=true", "Lyon", "ok=false");
    }

    /** the player on a workspace holding quiz.qst, the test started by a double-click in the Exercises tree */
    static Go start(Engine engine, Modele_standard... records) throws Exception {
        Vector data = new Vector();
        for (Modele_standard m : records)
            data.add(m);
        new WriteData(data, null, new File(engine.getConfig().getPathWorkspace() + "quiz.qst"));
        Go go = new Go(engine);
        // The first tree lists the exercises. Row 0 is selected, then a two-click event at (5, 5)
        // opens that test.
        PTree tree = TestKit.find(go, PTree.class, t -> true).get(0);
        edt(() -> {
            tree.setSelectionRow(0);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        });
        return go;
    }

    /**
     * The index counts only check boxes on screen, so it refers to the record currently displayed.
     */
    static PCheckBox box(Go go, int i) {
        return TestKit.find(go, PCheckBox.class, c -> c.isShowing()).get(i);
    }

    @Test
    public void aTestOfEachTypeIsScoredReportedAndKeptInHistory() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        Go go = start(engine, qcm(engine),
                record(engine, "gap", "Couleurs", "<html><body><u>Le</u> ciel est (<u>bleu</u>).</body></html>", "Le", "ng=1", "bleu", "ng=2"),
                record(engine, "standard", "Calcul", "Deux et deux ?", "quatre", "ok="),
                record(engine, "reorder", "Phrase", "Remettez dans l'ordre", "le chat dort", "ok="));
        // Correct answer to the qcm, the first of the four records.
        edt(() -> box(go, 0).setSelected(true));
        click(go, "Suivante");
        List<PTextField> gaps = TestKit.find(go, PTextField.class, f -> f.isShowing());
        StringBuilder shown = new StringBuilder();
        // Rebuilds the line around the gaps: each text field becomes "[]" and every other
        // component gives its document text. With whitespace removed, the underlined words have
        // become fields.
        for (java.awt.Component c : gaps.get(0).getParent().getComponents())
            shown.append(c instanceof PTextField ? "[]" : ((JTextComponent) c).getDocument().getText(0, ((JTextComponent) c).getDocument().getLength()));
        assertEquals("[]cielest([]).", shown.toString().replaceAll("\\s", "")); // words and punctuation around the gaps
        edt(() -> gaps.get(0).setText("Le"));
        edt(() -> gaps.get(1).setText("bleu"));
        click(go, "Suivante");
        // "cinq" does not match the expected "quatre", so this record counts as wrong.
        edt(() -> TestKit.find(go, PTextPane.class, p -> p.isShowing() && p.isEditable()).get(0).setText("cinq"));
        click(go, "Suivante");
        // Clicking the word buttons in order rebuilds the expected sentence.
        for (String word : new String[] { "le", "chat", "dort" })
            click(go, word);
        click(go, "Valider");

        String xml = new String(Files.readAllBytes(new File("stats/htm/quiz~1.xml").toPath()), "UTF-8");
        // Three of the four records are right, which gives a score of 75.
        assertTrue(xml, xml.contains("score=\"75\""));
        assertTrue(new String(Files.readAllBytes(new File("stats/count.xml").toPath()), "UTF-8").contains("count=\"1\""));
        String htm = new String(Files.readAllBytes(new File("stats/htm/quiz~1.htm").toPath()), "UTF-8");
        assertTrue(htm, htm.contains("75 %") && htm.contains("Calcul") && htm.contains("cinq"));
        // Splitting on a word gives one more piece than its occurrences, hence the subtraction: 3
        // right and 1 wrong.
        assertEquals(3, htm.split("Juste").length - 1);
        assertEquals(1, htm.split("Faux").length - 1);
        TestKit.pause(1000); // the report page loads in the background
        assertEquals(1, TestKit.find(go, JEditorPane.class, p -> p.getPage() != null && p.getPage().getPath().endsWith("quiz~1.htm")).size());
        // The second tree is the history, and its first leaf under the first branch is the new
        // report.
        PTree history = TestKit.find(go, PTree.class, t -> true).get(1);
        assertEquals("quiz~1.htm", ((ct.sun.PNode) history.getRootNode().getChildAt(0).getChildAt(0)).getValue());
        go.stop();
    }

    @Test
    public void goingBackToAQcmRecordKeepsItsTicks() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        Go go = start(engine, qcm(engine), record(engine, "standard", "Calcul", "Deux et deux ?", "quatre", "ok="));
        edt(() -> box(go, 0).setSelected(true));
        click(go, "Suivante");
        click(go, "Précédente");
        assertTrue(box(go, 0).isSelected());
        assertFalse(box(go, 1).isSelected());
        click(go, "Suivante");
        click(go, "Valider");
        String xml = new String(Files.readAllBytes(new File("stats/htm/quiz~1.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("score=\"50\""));
        go.stop();
    }

    @Test
    public void cancelLeavesNoResultFile() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        Go go = start(engine, qcm(engine));
        click(go, "Annuler");
        // The directory is either missing or empty.
        assertFalse(new File("stats/htm").exists() && new File("stats/htm").list().length > 0);
        go.stop();
    }
}
