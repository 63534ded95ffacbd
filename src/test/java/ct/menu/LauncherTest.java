/*
 * Tests the launcher window Go and the Preference dialog. Modal dialogs are answered through
 * TestKit.answer, and the results are checked by reading the configuration back through a new
 * Engine. The first test's answering thread is started before new Go() because the first-start
 * dialogs appear while Go is being built. The second test checks that OK writes the chosen values
 * and that Annuler leaves bin/config.xml byte for byte unchanged.
 */
package ct.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ct.TestKit;
import ct.sun.PComboBox;
import ct.sun.PTextField;
import ct.util.Config;
import ct.util.Engine;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Test;

public class LauncherTest {

    @Test
    public void firstStartAsksPreferencesThenShowsTheTrialBoxAndTheLauncher() throws Exception {
        TestKit.reset();
        // The lambda cannot assign to local variables, so the array carries the captured texts
        // out: index 0 is the first dialog's title and index 1 is the label holding the "/30"
        // counter.
        String[] titles = new String[2];
        Thread answers = new Thread(() -> {
            try {
                // Joining each answer before starting the next makes the second dialog be handled
                // only after the first has been closed with OK.
                TestKit.answer("OK", d -> {
                    titles[0] = d.getTitle();
                    TestKit.find(d, PTextField.class, f -> true).get(0).setText("Alice");
                }).join();
                TestKit.answer("OK", d -> titles[1] = TestKit.find(d, javax.swing.JLabel.class,
                        l -> l.getText() != null && l.getText().contains("/30")).get(0).getText()).join();
            } catch (InterruptedException e) {
            }
        });
        answers.start();
        Go go = new Go();
        // Joining here guarantees both titles entries are written, and visible to this thread,
        // before the assertions read them.
        answers.join();

        assertEquals("Première utilisation", titles[0]);
        assertTrue(titles[1], titles[1].contains("jour 1/30"));
        assertTrue(go.isShowing());
        assertEquals("Questionnaires 1.0", go.getTitle());
        assertEquals(1, TestKit.find(go, AbstractButton.class, b -> "Passer un test".equals(b.getText())).size());
        assertEquals("Tests", go.getJMenuBar().getMenu(0).getText());
        // A fresh Engine is used so the checks cover what was saved, not the in-memory Config of
        // the Go instance.
        Config config = new Engine().getConfig();
        assertEquals("Alice", config.getUserName());
        assertFalse(config.isFirstUse());
        assertTrue(new File(config.getPathWorkspace()).isDirectory());
        go.dispose();
    }

    @Test
    public void preferencesOkSavesWhatCancelLeaves() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        engine.getConfig().setFirstUse(false);
        TestKit.answer("OK", d -> {
            // The combo boxes have no names, so they are told apart by size: the one with 7 items
            // takes the text size, and index 3 of the one with 4 items gives "reorder", as
            // asserted below.
            TestKit.find(d, PComboBox.class, c -> c.getItemCount() == 7).get(0).setSelectedItem("18");
            TestKit.find(d, PComboBox.class, c -> c.getItemCount() == 4).get(0).setSelectedIndex(3);
            // The server field is the text field whose current value starts with "http".
            TestKit.find(d, PTextField.class, f -> f.getText().startsWith("http")).get(0).setText("http://localhost:9999");
        });
        // setVisible on this modal dialog returns only after the answer has pressed OK.
        new Preference(engine, null, "Préférences", true).setVisible(true);

        Config saved = new Engine().getConfig();
        assertEquals(18, saved.getTextSize());
        assertEquals("reorder", saved.getTypeQuestion());
        assertEquals("http://localhost:9999", saved.getServerHTTP());
        assertFalse(saved.isFirstUse());

        // A snapshot taken before the cancelled edit lets the final assertion prove that Annuler
        // wrote nothing to the file.
        byte[] before = Files.readAllBytes(new File("bin/config.xml").toPath());
        TestKit.answer("Annuler", d -> TestKit.find(d, PTextField.class, f -> f.getText().startsWith("http")).get(0).setText("http://ailleurs"));
        new Preference(engine, null, "Préférences", true).setVisible(true);
        assertEquals("http://localhost:9999", new Engine().getConfig().getServerHTTP());
        assertEquals(new String(before, "UTF-8"), new String(Files.readAllBytes(new File("bin/config.xml").toPath()), "UTF-8"));
    }
}
