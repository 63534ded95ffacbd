/*
 * Drives the registration dialog and the trial day count through the stored system preferences.
 * register answers the dialog's two steps from helper threads while the test thread builds the
 * dialog. The tests then check that refused entries left the preferences empty, and that a planted
 * count reads back through Shareware.
 */
package ct.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ct.TestKit;
import ct.sun.PTextField;
import ct.util.Engine;

import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JLabel;

import org.junit.Test;

public class LicenceTest {

    /**
     * This is the same ct/licence node that TestKit.reset clears, so each test starts with no
     * name, code or count.
     */
    static Preferences prefs() {
        return Preferences.systemNodeForPackage(Register.class);
    }

    /** the labels of the next dialog that shows one containing this text, then its OK */
    static Thread messageOf(String part, String[] into, int slot) {
        // If no label contains part, get(0) throws in the answering thread and into[slot] stays
        // null.
        return TestKit.answer("OK", d -> into[slot] = TestKit.find(d, JLabel.class,
                l -> l.getText() != null && l.getText().contains(part)).get(0).getText());
    }

    static void register(Engine engine, String name, String code, String[] error) throws Exception {
        // The steps run in sequence: the name and code are filled and OK is pressed, and only then
        // does it wait for the error message. answers is started before the dialog is built and
        // joined after it, so both steps end before the assertions run.
        Thread answers = new Thread(() -> {
            try {
                TestKit.answer("OK", d -> {
                    List<PTextField> fields = TestKit.find(d, PTextField.class, f -> true);
                    fields.get(0).setText(name);
                    fields.get(1).setText(code);
                }).join();
                messageOf("non valide", error, 0).join();
            } catch (InterruptedException e) {
            }
        });
        answers.start();
        new Enregistrement(engine, (java.awt.Frame) null, "Enregistrement", true);
        answers.join();
    }

    @Test
    public void aWrongCodeAndANameWithASpaceAreRefusedAndNothingIsStored() throws Exception {
        TestKit.reset();
        Engine engine = new Engine();
        for (String name : new String[] { "DUPONT", "Jean Dupont" }) {
            String[] error = new String[1];
            register(engine, name, "12345-ATP", error);
            assertEquals("Nom ou code d'enregistrement non valide", error[0]);
            assertFalse(engine.getRegister().isRegister());
            assertEquals("", prefs().get("name", ""));
            assertEquals("", prefs().get("code", ""));
        }
    }

    @Test
    public void aCountOfAHundredDaysReadsBackWhole() throws Exception {
        TestKit.reset();
        // The middle "100" is the count that getNbJourUtilisation must return whole.
        prefs().put("nb", "12956714" + "100" + "05615239");
        assertEquals(100, new Shareware(new Engine()).getNbJourUtilisation());
    }
}
