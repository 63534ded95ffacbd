/*
 * Drives the question editor window Go through its own buttons, menu commands and dialogs, and
 * checks both the records it saves and the tree that lists them. Every change to Swing components
 * goes through edt, which waits on the event thread. Because a command that opens a modal dialog
 * blocks there until the dialog closes, each dialog is answered by a TestKit.answer thread started
 * before the command. Saved files land in workspace under the scratch folder, where ReadData reads
 * them back for comparison.
 */
package ct.maj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ct.TestKit;
import ct.io.ReadData;
import ct.maj.composants.PTextPaneComposants;
import ct.maj.modele.Modele_standard;
import ct.sun.PCheckBox;
import ct.sun.PLabel;
import ct.sun.PTextField;
import ct.sun.PTree;
import ct.util.Engine;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class EditorTest {

    /**
     * Runs r on the event thread and blocks until it ends, so the next assertion sees its effect.
     * An exception thrown by r comes back wrapped by invokeAndWait.
     */
    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** clicks the editor's toolbar button or menu item sending this command */
    public static void command(Go go, String command) throws Exception {
        // Matching on the action command means a toolbar button and a menu item that send it are
        // interchangeable. The first match in tree order is clicked, and no match throws.
        AbstractButton b = TestKit.find(go, AbstractButton.class, x -> command.equals(x.getActionCommand())).get(0);
        edt(b::doClick);
    }

    static void click(Go go, String text) throws Exception {
        // Matches either the button's text or its tooltip. When several match, the last in tree
        // order is clicked, and no match throws.
        List<AbstractButton> l = TestKit.find(go, AbstractButton.class, x -> text.equals(x.getText()) || text.equals(x.getToolTipText()));
        edt(l.get(l.size() - 1)::doClick);
    }

    public static List<PTextPaneComposants> panes(Go go) {
        // Only editable panes are listed, in tree order. The tests use index 0 for the title and 1
        // for the question, with answers after.
        return TestKit.find(go, PTextPaneComposants.class, p -> p.isEditable());
    }

    static void type(Go go, int pane, String text) throws Exception {
        // The pane list is looked up inside the event-thread task, so it reflects any form rebuilt
        // by an earlier command.
        edt(() -> panes(go).get(pane).setText(text));
    }

    public static String textOf(PTextPaneComposants p) {
        // Reads the characters of the document model from 0 to its length, so offsets found in
        // this text match those that select takes.
        try {
            return p.getDocument().getText(0, p.getDocument().getLength());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String header(Go go) {
        // The record counter label, for example "Fiche 2 / 2" when the second of two records is
        // shown. The first label starting with "Fiche " is taken.
        return TestKit.find(go, PLabel.class, l -> l.getText() != null && l.getText().startsWith("Fiche ")).get(0).getText();
    }

    static int treeSize(Go go) {
        // One child of the root per record. That is how the tests count records after inserts and
        // deletes.
        return TestKit.find(go, PTree.class, t -> true).get(0).getRootNode().getChildCount();
    }

    static Vector read(String name, Engine engine) throws Exception {
        // The editor's save and open dialogs resolve the names typed in them under workspace, so
        // the same name reads here what the editor wrote.
        return new ReadData(engine, new File("workspace/" + name)).getData();
    }

    /** the record's content, white space folded: the HTML of the texts is written anew on each save */
    static String flat(Object record) {
        // For example, "a\n  b" becomes "a b", so two saves of one record compare equal even when
        // line breaks or indentation differ.
        return ((Modele_standard) record).getEnreg().toString().replaceAll("\\s+", " ");
    }

    public static String text(Modele_standard m, String element, int i) {
        // For example, text(m, "solution", 1) is the second answer's text. An index past the
        // element count throws.
        return (String) ((Hashtable) m.getElements(element).get(i)).get("text");
    }

    @Test
    public void oneRecordOfEachTypeIsSavedAndOpensAgainTheSame() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        Go go = new Go(engine);
        // qcm, the default type: two answers, the first one right
        type(go, 0, "Titre qcm");
        // After the title, pane 1 holds the question.
        type(go, 1, "Capitale ?");
        // Adds an answer pane, so panes 2 and 3 are the two answers.
        click(go, "Ajouter une réponse");
        type(go, 2, "Paris");
        type(go, 3, "Lyon");
        // Ticks the first answer's box, which the save keeps as ok=true on the first solution.
        edt(() -> TestKit.find(go, PCheckBox.class, c -> true).get(0).setSelected(true));
        // gap: a gap made from the selected word
        command(go, "INSERT");
        // INSERT adds a record, and this switches it to type index 1. The saved types checked
        // below show index 1 is gap, 2 is standard and 3 is reorder.
        command(go, "NEW_TYPEQUESTION:1");
        type(go, 0, "Titre trou");
        type(go, 1, "Le ciel est bleu");
        edt(() -> {
            PTextPaneComposants p = panes(go).get(1);
            // The offsets come from textOf, so they are document model offsets, as select expects.
            int start = textOf(p).indexOf("ciel");
            p.select(start, start + 4);
        });
        // Started before the click, because the click blocks on the dialog that follows until it
        // is answered OK.
        TestKit.answer("OK");
        click(go, "Faire un trou avec le texte sélectionné");
        // standard and reorder
        command(go, "INSERT");
        command(go, "NEW_TYPEQUESTION:2");
        type(go, 0, "Titre standard");
        type(go, 1, "Deux et deux ?");
        type(go, 2, "quatre");
        command(go, "INSERT");
        command(go, "NEW_TYPEQUESTION:3");
        // Four records now, with the fourth one shown.
        assertEquals("Fiche 4 / 4", header(go));
        type(go, 0, "Titre ordre");
        type(go, 2, "le chat dort");
        // Puts the file name in the first enabled text field of the save dialog, then presses
        // Enregistrer.
        TestKit.answer("Enregistrer", d -> TestKit.find(d, PTextField.class, f -> f.isEnabled()).get(0).setText("essai.qst"));
        command(go, "SAVE");

        // Reads the file the editor just wrote to workspace/essai.qst.
        Vector saved = read("essai.qst", engine);
        assertEquals(4, saved.size());
        String[] types = { "qcm", "gap", "standard", "reorder" };
        for (int i = 0; i < 4; i++)
            assertEquals(types[i], ((Modele_standard) saved.get(i)).getXMLType());
        Modele_standard qcm = (Modele_standard) saved.get(0);
        assertTrue(text(qcm, "title", 0).contains("Titre qcm"));
        assertTrue(text(qcm, "solution", 1).contains("Lyon"));
        // The tick on the first answer survives as "true", and the unticked second answer is
        // stored as "false".
        assertEquals("true", ((Hashtable) qcm.getElements("solution").get(0)).get("ok"));
        assertEquals("false", ((Hashtable) qcm.getElements("solution").get(1)).get("ok"));
        Hashtable gap = (Hashtable) ((Modele_standard) saved.get(1)).getElements("solution").get(0);
        assertTrue(gap.toString(), ((String) gap.get("text")).contains("ciel"));
        // The word turned into a gap becomes gap number 1.
        assertEquals("1", gap.get("numgap"));
        assertTrue(text((Modele_standard) saved.get(3), "solution", 0).contains("le chat dort"));
        // Closes this editor before a second one opens the same file.
        go.stop();

        // opened again: every record shown, then saved, gives the same file content
        Go again = new Go(engine);
        // Answers the open dialog with the file just saved.
        TestKit.answer("Ouvrir", d -> TestKit.find(d, PTextField.class, f -> f.isEnabled()).get(0).setText("essai.qst"));
        command(again, "READ");
        // The four saved records each become one tree entry.
        assertEquals(4, treeSize(again));
        PTree tree = TestKit.find(again, PTree.class, t -> true).get(0);
        // Row 0 is the root, so rows 2 to 4 are the second to fourth records, each shown in the
        // form before the save.
        for (int row = 2; row <= 4; row++) {
            // The lambda needs an effectively final copy of the loop counter.
            int r = row;
            edt(() -> tree.setSelectionRow(r));
        }
        // Saves again over essai.qst with the reopened records.
        command(again, "SAVE");
        Vector back = read("essai.qst", engine);
        for (int i = 0; i < 4; i++)
            assertEquals(flat(saved.get(i)), flat(back.get(i)));
        again.stop();
    }

    @Test
    public void deleteAndInsertKeepTreeAndRecordsInStep() throws Exception {
        TestKit.reset();
        Go go = new Go(new Engine());
        // Types into the first record before any insert.
        type(go, 0, "Un");
        // The typed text stays with the record it was typed in, and the next text goes into the
        // new record.
        command(go, "INSERT");
        type(go, 0, "Deux");
        command(go, "INSERT");
        type(go, 0, "Trois");
        // Three inserts in all gave three records, the first plus two.
        assertEquals(3, treeSize(go));
        PTree tree = TestKit.find(go, PTree.class, t -> true).get(0);
        // Row 2 selects the second record, Deux.
        edt(() -> tree.setSelectionRow(2));
        assertTrue(panes(go).get(0).getText().contains("Deux"));
        // Answers Oui to the delete confirmation before the command opens it.
        TestKit.answer("Oui");
        command(go, "DELETE");
        // After Deux is removed, the record that followed it, Trois, is shown as the second of
        // two.
        assertEquals(2, treeSize(go));
        assertEquals("Fiche 2 / 2", header(go));
        assertTrue(panes(go).get(0).getText().contains("Trois"));
        TestKit.answer("Oui");
        // The two deletes that follow take the count down to none, which the editor replaces with
        // a fresh record.
        command(go, "DELETE");
        TestKit.answer("Oui");
        command(go, "DELETE");
        // deleting the only record leaves a fresh one
        assertEquals(1, treeSize(go));
        assertEquals("Fiche 1 / 1", header(go));
        // The fresh record holds none of the old text.
        assertTrue(!panes(go).get(0).getText().contains("Un"));
        go.stop();
    }

    @Test
    public void choosingTheRecordsOwnTypeKeepsItsContentAnotherTypeReplacesIt() throws Exception {
        TestKit.reset();
        Go go = new Go(new Engine());
        type(go, 0, "Garde-moi");
        // Index 0 is qcm, the type a new record starts with, so the typed title is kept.
        command(go, "NEW_TYPEQUESTION:0");
        assertTrue(panes(go).get(0).getText().contains("Garde-moi"));
        // Index 2, standard, rebuilds the form with empty panes and a single "Question standard"
        // label.
        command(go, "NEW_TYPEQUESTION:2");
        assertTrue(!panes(go).get(0).getText().contains("Garde-moi"));
        assertTrue(TestKit.find(go, PLabel.class, l -> "Question standard".equals(l.getText())).size() == 1);
        go.stop();
    }

    @Test
    public void aFileThatFailsToReadLeavesTheRecordsAsTheyWere() throws Exception {
        TestKit.reset();
        Go go = new Go(new Engine());
        type(go, 0, "Un");
        command(go, "INSERT");
        type(go, 0, "Deux");
        new File("workspace").mkdirs();
        // Two elements opened and never closed, so parsing the file fails.
        Files.write(new File("workspace/abime.qst").toPath(), "<root><qcm>".getBytes());
        TestKit.answer("Ouvrir", d -> TestKit.find(d, PTextField.class, f -> f.isEnabled()).get(0).setText("abime.qst"));
        // A second waiting thread presses OK on the message shown when the read fails.
        TestKit.answer("OK");
        command(go, "READ");
        PTree tree = TestKit.find(go, PTree.class, t -> true).get(0);
        // Rows 1 and 2 still show the first and second records typed before the failed read.
        edt(() -> tree.setSelectionRow(1));
        assertTrue(panes(go).get(0).getText().contains("Un"));
        edt(() -> tree.setSelectionRow(2));
        assertTrue(panes(go).get(0).getText().contains("Deux"));
        go.stop();
    }

    @Test
    public void aDoubleClickInTheChooserWithNothingSelectedDoesNothing() throws Exception {
        TestKit.reset();
        Go go = new Go(new Engine());
        RuntimeException[] failure = new RuntimeException[1];
        // Inside the open dialog, clears the chooser tree's selection and sends it a double click
        // at (5, 100). Any RuntimeException the listeners throw is kept for the assertion, then
        // Annuler closes the dialog.
        TestKit.answer("Annuler", d -> {
            PTree tree = TestKit.find(d, PTree.class, t -> true).get(0);
            tree.clearSelection();
            try {
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 100, 2, false, MouseEvent.BUTTON1));
            } catch (RuntimeException e) {
                failure[0] = e;
            }
        });
        command(go, "READ");
        // null means the double click on an empty selection threw nothing.
        assertEquals(null, failure[0]);
        go.stop();
    }

    @Test
    public void quittingStaysOpenWhenTheSaveOrTheQuestionIsCancelled() throws Exception {
        TestKit.reset();
        Go go = new Go(new Engine());
        type(go, 0, "Un");
        // Answers in order: Oui to the question asked on closing, then Annuler in the save dialog
        // that follows.
        new Thread(() -> {
            try {
                TestKit.answer("Oui").join();
                TestKit.answer("Annuler");
            } catch (InterruptedException e) {
            }
        }).start();
        // Dispatched on the event thread, the close stays blocked there until the dialogs are
        // answered.
        edt(() -> go.dispatchEvent(new WindowEvent(go, WindowEvent.WINDOW_CLOSING)));
        assertTrue(go.isShowing());
        // the question closed by its window's close box
        Thread closer = new Thread(() -> {
            for (;;) {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing()) {
                        // Queued with invokeLater, because the event thread is inside the modal
                        // question and keeps pumping queued events while it shows.
                        SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
                        // Only the first showing dialog is closed, then the thread ends.
                        return;
                    }
                TestKit.pause(100);
            }
        });
        closer.setDaemon(true);
        closer.start();
        edt(() -> go.dispatchEvent(new WindowEvent(go, WindowEvent.WINDOW_CLOSING)));
        assertTrue(go.isShowing());
        // Neither quit attempt saved anything, so workspace is absent or empty.
        assertTrue(!new File("workspace").exists() || new File("workspace").list().length == 0);
        go.stop();
    }

    @Test
    public void anUnregisteredCopyKeepsAtMostTenRecords() throws Exception {
        TestKit.reset();
        Go go = new Go(new Engine());
        // Nine inserts after the record the editor starts with make ten.
        for (int i = 0; i < 9; i++)
            command(go, "INSERT");
        assertEquals(10, treeSize(go));
        String[] message = new String[1];
        // Keeps the text of the refusal label that mentions 10, then presses OK.
        TestKit.answer("OK", d -> message[0] = TestKit.find(d, javax.swing.JLabel.class, l -> l.getText() != null && l.getText().contains("10")).get(0).getText());
        command(go, "INSERT");
        assertEquals("La version d'essai est limitée à 10 fiches", message[0]);
        // The refused insert leaves the count at ten.
        assertEquals(10, treeSize(go));
        go.stop();
    }
}
