package ct.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre de fichiers par extension, pour les JFileChooser et File.listFiles <br>
 * Les dossiers sont toujours acceptés, pour parcourir les arborescences
 */
public class PFileFilter extends FileFilter implements java.io.FileFilter {

	private String[] extensions;
	private String description;

	public PFileFilter(String ext) {
		// With one extension only, the extension doubles as the description.
		this(new String[] { ext }, ext);
	}

	public PFileFilter(String ext, String description) {
		this(new String[] { ext }, description);
	}

	/**
	 * Le tableau peut contenir des cases vides (null)
	 */
	public PFileFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (int i = 0; i < extensions.length; i++) {
			// Case-insensitive, and the dot is required, so "xqst" does not match "qst". Null
			// entries are skipped.
			if (extensions[i] != null && name.endsWith("." + extensions[i].toLowerCase()))
				return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
