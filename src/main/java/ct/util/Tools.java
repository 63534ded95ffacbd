/*
 * Static helpers for Swing layout and dialogs, HTMLDocument conversion and searches over its
 * character attributes, blocking sound playback, string, date and time formatting, file copying,
 * reflection and random numbers. The HTML helpers build on one another: convertString2HtmlDoc
 * parses a string and is reused by getTextInHTML and cutHtmlDoc, while findStartTrou and
 * findEndTrou are meant to be chained to bound one underlined run. The dialog and sound helpers
 * take a Msg to fetch their labels and log text, and playSon checks the file through existFile
 * first. The only shared state is the screen size, read once into public static fields.
 */
package ct.util;

import ct.maj.composants.PTextPaneComposants;
import ct.sun.PPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLWriter;

/**
 * programme mettant a disposition des fonctions generiques
 */
public class Tools {

    /**
     * Size in bytes of the chunk that playSon reads from the audio stream and writes to the line
     * on each pass.
     */
    private static final int EXTERNAL_BUFFER_SIZE = 128000;

    public static ImageIcon getImageFromJar(String path) {
        // The path is resolved by the system class loader from the classpath root, so it takes no
        // leading slash; a missing resource yields null here and a null icon below.
        URL url = ClassLoader.getSystemClassLoader().getResource(path);
        if (url != null)
            return new ImageIcon(url);
        return null;
    }

    public static URL getUrlImageFromJar(String path) {
        URL url = ClassLoader.getSystemClassLoader().getResource(path);
        return url;
    }

    /**
     * Read once when the class is initialised, so these values are not updated if the screen
     * resolution changes later.
     */
    public static int SCREEN_HEIGHT = Toolkit.getDefaultToolkit().getScreenSize().height;
    public static int SCREEN_WIDTH = Toolkit.getDefaultToolkit().getScreenSize().width;

    public static void setFixedSize(JComponent c, int x, int y) {
        // A zero size means keep the component's preferred height or width; setting the minimum,
        // maximum and preferred sizes to the same value fixes the size for layout managers that
        // honour all three.
        if (y == 0)
            y = c.getPreferredSize().height;
        if (x == 0)
            x = c.getPreferredSize().width;
        Dimension d = new Dimension(x, y);
        c.setMaximumSize(d);
        c.setMinimumSize(d);
        c.setPreferredSize(d);
    }

    /**
     * pop up information
     */
    public static void info(Component parent, String title, Object message) {
        Tools.makeDialog(new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE), parent, title);
    }

    public static void makeDialog(JOptionPane pane, Component parent, String titre) {
        // createDialog returns a modal dialog, so setVisible blocks the caller until the user
        // closes it; DISPOSE_ON_CLOSE frees it afterwards.
        JDialog d = pane.createDialog(parent, titre);
        d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        d.setVisible(true);
    }

    /**
     * boite de confirmation
     */
    public static int confirmeYesNoCancel(Component parentComponent, String texte, Msg msg) {
        String[] boutons = { msg.get("_087"), msg.get("_088"), msg.get("_039")};
        // Returns the index of the chosen label (0, 1 or 2) or JOptionPane.CLOSED_OPTION (-1) if
        // the window is closed; the first label is the default.
        return JOptionPane.showOptionDialog(
                parentComponent,
                texte,
                msg.get("_024"),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                boutons,
                boutons[0]);
    }

    public static boolean confirmationYesNo(Component parentComponent, String texte, Msg msg) {

        String[] boutons = { msg.get("_087"), msg.get("_088")};
        int result = JOptionPane.showOptionDialog(
                parentComponent,
                texte,
                msg.get("_024"),
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                boutons,
                boutons[0]);
        // Only the first button gives true; the second button and closing the window (-1) both
        // give false.
        return (result == 0);
    }

    /**
     * center the component on screen
     */
    public static void centerOnScreen(Component aComponent) {
        if (aComponent == null)
            return;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension compSize = aComponent.getSize();
        // The size is clamped to the screen first, so the offsets below can't be negative; e.g. an
        // 800x600 component on a 1920x1080 screen is placed at (560, 240).
        if (compSize.height > screenSize.height)
            compSize.height = screenSize.height;
        if (compSize.width > screenSize.width)
            compSize.width = screenSize.width;
        aComponent.setSize(compSize);
        aComponent.setLocation(
                (screenSize.width - compSize.width) / 2,
                (screenSize.height - compSize.height) / 2);
    }

    public static PPanel panelLigne(Vector v, int alignement) {
        PPanel ligne = new PPanel();
        ligne.setLayout(new FlowLayout(alignement));
        for (int i = 0; i < v.size(); i++) {
            // FlowLayout ignores the WEST constraint, so components appear in Vector order; unlike
            // the array version below, null entries are not skipped.
            ligne.add((Component) v.elementAt(i), BorderLayout.WEST);
        }
        return ligne;
    }

    public static PPanel panelLigne(Object[] o, int alignement) {
        PPanel ligne = new PPanel();
        ligne.setLayout(new FlowLayout(alignement));
        for (int i = 0; i < o.length; i++) {
            // Null slots are skipped, so an array with optional components can be passed as is.
            if (o[i] != null)
                ligne.add((Component) o[i], BorderLayout.WEST);
        }
        return ligne;
    }

    public static PPanel panelLigne(Object[] o) {
        // Uses centred alignment.
        return Tools.panelLigne(o, FlowLayout.CENTER);
    }

    /**
     * retourne un panel grand parent contenant un vector de composant en les
     * empilant verticalement
     */
    public static PPanel panelVertical(Vector v) {
        PPanel parent = new PPanel(new BorderLayout());
        PPanel root = parent;
        // Filled from the last element back: each level puts its component at WEST and a fresh
        // child panel at NORTH, so the innermost panel holds element 0 at the top. For [a, b] the
        // root holds b at WEST and, above it, a panel holding a; the innermost panel stays empty.
        for (int i = v.size() - 1; i >= 0; i--) {
            parent.add((Component) v.get(i), BorderLayout.WEST);
            PPanel p = new PPanel(new BorderLayout());
            parent.add(p, BorderLayout.NORTH);
            parent = p;
        }
        return root;
    }

    public static String convertHTMLDoc2String(HTMLDocument htmldoc) {
        StringWriter writer = new StringWriter();
        HTMLWriter htmlw = new HTMLWriter(writer, htmldoc);
        try {
            htmlw.write();
            // Any write error is swallowed, and whatever was written so far is returned.
            writer.close();
        } catch (Exception e) {
        }
        return writer.toString();
    }

    public static HTMLDocument convertString2HtmlDoc(String s) {
        HTMLEditorKit editor = new HTMLEditorKit();
        HTMLDocument HTMLDoc = (HTMLDocument) editor.createDefaultDocument();
        StringReader reader = new StringReader(s);
        try {
            editor.read(reader, HTMLDoc, 0);
            // A leading newline left by the parser is removed so the document's text starts at
            // offset 0 with real content. On a read error the message is printed and the partly
            // filled document is returned.
            String dummy = HTMLDoc.getText(0, 1);
            if (dummy.equals("\n"))
                HTMLDoc.remove(0, 1);
        } catch (Exception e) {
            System.out.println("erreur read html code : " + e);
        }
        return HTMLDoc;
    }

    public static String getTextInHTML(String html) {
        HTMLDocument htmldoc = Tools.convertString2HtmlDoc(html);
        String rep = "";
        try {
            // Parses the markup into a document and returns all its plain text, or an empty string
            // if getText fails.
            rep = htmldoc.getText(0, htmldoc.getLength());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rep;

    }

    /**
     * decoupe un morceau de texte à partir d'un document html
     */
    public static HTMLDocument cutHtmlDoc(
            HTMLDocument htmldoc,
            int start,
            int len) {

        PTextPaneComposants blocText = new PTextPaneComposants();
        // The pane's editor kit serialises the range [start, start + len) as HTML, which is then
        // parsed into a new, separate document.
        blocText.setDocument(htmldoc);
        //recopie le texte a partir de la position start et la longueur len
        StringWriter out = new StringWriter();
        try {
            blocText.getEditorKit().write(out, htmldoc, start, len);
        } catch (Exception e) {
            System.out.println("erreur read html code : " + e);
        }
        return Tools.convertString2HtmlDoc(out.toString());
    }

    /**
     * recherche des trous dans une phrase
     */
    public static int findStartTrou(int apartirde, HTMLDocument htmldoc) {
        int posi = -1;
        // Scans from apartirde up to and including the document length and returns the first
        // position whose character element is underlined, or -1 if none is.
        int end_phrase = htmldoc.getLength();
        Element element = htmldoc.getCharacterElement(apartirde);
        while (apartirde <= end_phrase) {
            AttributeSet attribut = element.getAttributes();
            if (StyleConstants.isUnderline(attribut)) {
                return apartirde;
            }
            apartirde++;
            element = htmldoc.getCharacterElement(apartirde);
        }
        return posi;
    }

    public static int findEndTrou(int apartirde, HTMLDocument htmldoc) {
        // A -1 from findStartTrou is passed straight through, so findEndTrou(findStartTrou(p,
        // doc), doc) is allowed.
        if (apartirde == -1)
            return -1;
        int posi = -1;
        int end_phrase = htmldoc.getLength();
        Element element = htmldoc.getCharacterElement(apartirde);
        while (apartirde <= end_phrase) {
            AttributeSet attribut = element.getAttributes();
            // Returns the first position after the run that is not underlined; e.g. if only
            // offsets 2 and 3 are underlined, a search from 2 returns 4.
            if (!StyleConstants.isUnderline(attribut)) {
                return apartirde;
            }
            apartirde++;
            element = htmldoc.getCharacterElement(apartirde);
        }
        return posi;
    }

    /**
     * recherche s'il y a un tag id dans une portion html si oui le retourne
     */
    public static int contientNumTrou(int start, int end, HTMLDocument doc) {
        int num = -1;
        // Both bounds are inclusive. When several characters carry an id, the last one found wins;
        // a non-numeric id makes parseInt throw NumberFormatException.
        for (int i = start; i < end + 1; i++) {
            Element element = doc.getCharacterElement(i);
            AttributeSet attribut = element.getAttributes();
            String id = (String) attribut.getAttribute("id");
            if (id != null) {
                num = Integer.parseInt(id);
            }
        }
        return num;
    }

    /**
     * retrouve la presence d'un underline dans une portion html
     */
    public static boolean contientUnderline(int start, int end, HTMLDocument doc) {
        boolean underline = false;
        // Both bounds are inclusive, and the scan does not stop at the first match.
        for (int i = start; i < end + 1; i++) {
            Element element = doc.getCharacterElement(i);
            AttributeSet attribut = element.getAttributes();
            if (StyleConstants.isUnderline(attribut)) {
                underline = true;
            }
        }
        return underline;
    }

    /**
     * teste si un fichier existe
     */
    public static boolean existFile(String aFile) {
        return new File(aFile).exists();
    }

    /**
     * joue un fichier son
     */
    public static void playSon(Logger log, Msg msg, File fichier) {

        // A missing file is only logged, so callers get no exception; each later failure also logs
        // and returns after closing the stream.
        if (!Tools.existFile(fichier.toString())) {
            log.log(Level.SEVERE, msg.get("_049") + " " + fichier.toString());
            return;
        }
        AudioInputStream audioInputStream = null;
        try {
            audioInputStream = AudioSystem.getAudioInputStream(fichier);
        } catch (Exception e) {
            log.log(Level.SEVERE, msg.get("_049") + " " + fichier.toString(), e);
            return;
        }
        AudioFormat audioFormat = audioInputStream.getFormat();
        SourceDataLine line = null;
        // Asks for a playback line matching the file's own format, so no conversion is done here.
        DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);
        try {
            line = (SourceDataLine) AudioSystem.getLine(info);
            line.open(audioFormat);
        } catch (LineUnavailableException e) {
            log.log(Level.SEVERE, msg.get("_049") + " " + fichier.toString(), e);
            try { audioInputStream.close(); } catch (IOException e1) { }
            return;
        } catch (Exception e) {
            log.log(Level.SEVERE, msg.get("_049") + " " + fichier.toString(), e);
            try { audioInputStream.close(); } catch (IOException e1) { }
            return;
        }

        line.start();
        int nBytesRead = 0;
        byte[] abData = new byte[EXTERNAL_BUFFER_SIZE];
        // Plays synchronously: the calling thread blocks until the whole file has been written to
        // the line. An IOException ends the playing.
        while (nBytesRead != -1) {
            try {
                nBytesRead = audioInputStream.read(abData, 0, abData.length);
            } catch (IOException e) {
                log.log(Level.SEVERE, msg.get("_049") + " " + fichier.toString(), e);
                nBytesRead = -1;
            }
            if (nBytesRead >= 0) {
                line.write(abData, 0, nBytesRead);
            }
        }
        // drain waits until the buffered audio has been played before the line is closed, so the
        // end of the sound isn't cut off.
        line.drain();
        line.close();
        try { audioInputStream.close(); } catch (IOException e) { }

    }

    public static boolean nonVide(String s) {
        // No trimming here, so "  " counts as not empty, while vide below trims and treats "  " as
        // empty.
        if ((s != null) && (!s.equals("")))
            return true;
        return false;
    }

    public static boolean vide(String s) {
        if ((s != null) && (!s.trim().equals("")))
            return false;
        return true;
    }

    public static void sleep(long tMillis) {
        try {
            // An interruption is swallowed and the method just returns early.
            Thread.sleep(tMillis);
        } catch (Exception e) {
        }
    }

    /**
     * enleve une extension d'un nom de fichier donnee en parametre
     */
    public static String removeExtension(String fichier, String extension) {
        // Pattern.quote makes the dot literal, and only the first match is removed wherever it
        // sits: "a.txt.bak" with "txt" gives "a.bak".
        return fichier.replaceFirst(Pattern.quote("." + extension), "");
    }

    public static boolean compareDate(Date date1, Date date2) {
        // Compares calendar day, month and year in the default time zone and ignores the time of
        // day.
        if (date1.getDate() == date2.getDate()
                && date1.getMonth() == date2.getMonth()
                && date1.getYear() == date2.getYear())
            return true;
        return false;
    }

    public static int getDurationBetween2days(Date date1, Date date2) {
        long ms = date2.getTime() - date1.getTime();
        // Integer division truncates toward zero: 36 hours gives 1, and a date2 before date1 gives
        // a negative count.
        int days = (int) (ms / (1000 * 24 * 60 * 60));
        return days;
    }

    public static SimpleDateFormat getFormatDate() {
        // Each call returns a new formatter, so callers never share one; SimpleDateFormat
        // instances are not thread-safe.
        return new SimpleDateFormat("dd-MM-yyyy");
    }

    public static SimpleDateFormat getFormatTime() {
        return new SimpleDateFormat("HH:mm");
    }

    public static String convertDirectory(String directory) {
        directory = directory.replace('\\', '/');
        // A separator is always appended, so "C:\a\" becomes "C:/a//".
        directory += "/";
        return directory;
    }

    /**
     * retourne une chaine d'une heure a partir d'un temps en millisecondes
     */
    public static String formatTime(long time) {
        long millis = time % 1000;
        // Only tenths of a second are kept. For 3725600 ms: tenths 6, seconds 5, minutes 2, hours
        // 1, giving "1:2:5.6 " with no zero padding and a trailing space; a zero minute part is
        // dropped, so 3605000 gives "1:5.0 ".
        millis = millis / 100;
        time = time / 1000;

        long seconds = time % 60;
        time = time / 60;
        long minutes = time % 60;
        time = time / 60;
        long hours = time;
        String display = "";
        if (hours != 0)
            display += hours + ":";
        if (minutes != 0)
            display += minutes + ":";
        display += seconds + "." + millis + " ";
        return display;
    }

    /**
     * copie d'un fichier source dans un fichier destination
     */
    public static boolean copyFile(File s_fichierSource, File s_fichierCible) {
        boolean retour = true;
        try {

            FileInputStream in = new FileInputStream(s_fichierSource);
            FileOutputStream out;
            // If the target can't be opened, the source stream is closed before the error reaches
            // the outer catch, which returns false.
            try { out = new FileOutputStream(s_fichierCible); } catch (IOException e) { in.close(); throw e; }

            // création des canaux
            ReadableByteChannel fcSource = in.getChannel();
            WritableByteChannel fcDestination = out.getChannel();

            // création d'un buffer
            ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);

            try {
                // lecture de données du canal source
                while (fcSource.read(buffer) != -1 || buffer.position() > 0) {
                    buffer.flip();
                    // écriture de données sur le canal de destination
                    fcDestination.write(buffer);
                    buffer.compact();
                }
            } catch (IOException e) {
                // Any I/O error returns false, and the target may then be left partly written;
                // both streams are closed in the finally block.
                retour = false;
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            retour = false;
        }
        return retour;
    }

    public static Object createInstance(String className) throws Exception {
        Class c = Class.forName(className);
        // Calls the no-argument constructor; lookup and construction errors reach the caller.
        return c.newInstance();
    }

    public static int[] getRandomizedNumbersBetween(int start, int end) {
        if (end < start)
            return null;
        int length = end - start + 1;
        int[] result = new int[length];
        //si un element est retourne c'est 0
        if (length == 1) {
            result[0] = 0;
            return result;
        }
        int i = start;
        int j = 0;
        while (i <= end) {
            result[j] = i;
            i++;
            j++;
        }
        Random r = new Random(System.currentTimeMillis());
        // Fisher-Yates shuffle: each slot k swaps with a random slot in [k, length), so every
        // order of start..end is possible; e.g. 3..5 fills [3, 4, 5] and then shuffles it.
        for (int k = 0; k < length; k++) {
            //recupere la valeur courante
            int tmp = result[k];
            //genere un nombre aleatoire
            int index = k + r.nextInt(length - k);
            //remplace la valeur courante par la random
            result[k] = result[index];
            //remplace la random par la valeur courante
            result[index] = tmp;
        }
        return result;
    }

    /**
     * retourne un index aleatoire entre 0 inclus et end - start exclus
     */
    public static int getRandomized(int start, int end) {
        if (end < start)
            return 0;
        int length = end - start + 1;
        Random r = new Random(System.currentTimeMillis());
        //genere un nombre aleatoire
        int index = r.nextInt(length - 1);
        return index;
    }
}
