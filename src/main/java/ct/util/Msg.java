/*
 * Loads code-to-text messages from a language file once, then returns the text for a code, or an
 * empty string when it has none.
 */
package ct.util;

import ct.io.ReadLang;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Gestion des messages
 *
 */
public class Msg {
	/** les messages */
	private Hashtable messages;

	/** constructeur */
	public Msg(String file, Logger log) { // langue
		try {
			// lecture
			ReadLang r = new ReadLang(file);
			// stockage
			messages = r.getMessages();
		} catch (Exception e) {
			// On failure messages stays null, so get then returns the empty string for every code.
			log.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/** message */
	public String get(String code) {
		if (messages != null && messages.get(code) != null)	return (String) messages.get(code);
		return "";
	}
}
