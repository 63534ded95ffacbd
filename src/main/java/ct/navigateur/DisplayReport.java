package ct.navigateur;

import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Affichage du rapport d'une question passée.<br />
 * Affichage de la synthèse du résultat de la partie.<BR>
 * <p> 
 */
public class DisplayReport {

	private String file = null;
	private ImageIcon iconExit = Tools.getImageFromJar("exit.gif");
	private Engine engine = null;
	private Msg msg = null;
	private JEditorPane jed = null;
	
	/**
	 * Constructeur
	 * <p> 
	 * @param file Fichier => le rapport de la question passée
	 */
	public DisplayReport(Engine engine, String file) {
		this.file = file;
		this.engine = engine;
		this.msg = engine.getMsg();

		// If the page cannot be loaded the error is logged; the pane may still exist but be empty.
		try {
			File javaFile = new File(file);
			URL url = javaFile.toURL();
			HTMLEditorKit htmlKit = new HTMLEditorKit();
			jed = new JEditorPane();
			jed.setEditorKit(htmlKit);
			jed.setEditable(false);
			jed.setPage(url); 
		}
		catch (MalformedURLException e) {
			engine.getLog().log(Level.SEVERE, msg.get("_049") + " " + file, e);
		}
		catch (IOException ex) {
			engine.getLog().log(Level.SEVERE, msg.get("_049") + " " + file, ex);
		}
	}

	/**
	 * Retourne le panel où est affiché le rapport de la partie
	 * <p> 
	 * @return Panel rapport de la partie
	 */
	public JEditorPane getPanel() {
		// May return null when the editor was never created.
		return jed;
	}
}
