package ct;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Scratch working folder and answers to the program's modal dialogs, for the tests.
 */
public class TestKit {

    static {
        // without it, Java falls back to the machine's own system preferences
        new File(System.getProperty("java.util.prefs.systemRoot"), ".systemPrefs").mkdirs();
        // loaded here, before any window: loaded first on the event thread while the X thread
        // hands it a crossing event, each waits for the other
        try {
            Class.forName("java.awt.event.MouseEvent");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Empties the working folder (target/work), copies bin/, lan/ and lib/ into it, and clears the
     * trial and registration state of the scratch system preferences.
     */
    public static void reset() throws Exception {
        // Everything under the current folder is deleted, so this refuses any folder outside
        // target.
        File work = new File(".").getCanonicalFile();
        if (!work.getPath().contains("target"))
            throw new IllegalStateException("not a scratch folder: " + work);
        for (File f : work.listFiles())
            delete(f);
        // The "root" system property must be set; new File(null) throws.
        File root = new File(System.getProperty("root"));
        for (String d : new String[] { "bin", "lan", "lib" })
            copy(new File(root, d), new File(work, d));
        // each Engine adds its screen handler to the shared log: one engine's at a time
        java.util.logging.Logger log = java.util.logging.Logger.getLogger("log");
        for (java.util.logging.Handler h : log.getHandlers())
            log.removeHandler(h);
        Preferences p = Preferences.systemRoot().node("ct/licence");
        p.clear();
        // Flushed so the cleared state is stored before the next Engine reads it.
        p.flush();
    }

    static void delete(File f) {
        if (f.isDirectory())
            for (File c : f.listFiles())
                delete(c);
        f.delete();
    }

    static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File c : from.listFiles())
                copy(c, new File(to, c.getName()));
        } else
            Files.copy(from.toPath(), to.toPath());
    }

    /**
     * From another thread: waits for a showing dialog holding a button with this text, runs
     * before on it (on the event thread), then clicks the button.
     */
    public static Thread answer(String button, Consumer<Dialog> before) {
        Thread t = new Thread(() -> {
            // Gives up silently after 20 seconds; the thread just ends.
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog && w.isShowing()) {
                        // Only the first matching button in tree order is clicked.
                        List<AbstractButton> found = find(w, AbstractButton.class, b -> button.equals(b.getText()));
                        if (!found.isEmpty()) {
                            try {
                                // before runs and the click happens in the same event-thread task,
                                // so the dialog cannot close in between.
                                SwingUtilities.invokeAndWait(() -> {
                                    if (before != null)
                                        before.accept((Dialog) w);
                                    found.get(0).doClick();
                                });
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                            // Answers one dialog only; a later dialog needs another call.
                            return;
                        }
                    }
                }
                pause(100);
            }
        });
        // A daemon, so a dialog that never shows does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return t;
    }

    public static Thread answer(String button) {
        return answer(button, null);
    }

    /** Every component of that type under c, in tree order, that matches. */
    public static <T> List<T> find(Component c, Class<T> type, Predicate<T> p) {
        List<T> list = new ArrayList<T>();
        // c itself is included when it matches.
        if (type.isInstance(c) && p.test(type.cast(c)))
            list.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                list.addAll(find(child, type, p));
        return list;
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
