/*
 * Forces every string inserted into this HTML document to the font size currently selected in a
 * combo box, in the Arial family. Only the combo constructor sets `comboTaille`, which
 * `insertString` reads.
 */
package ct.maj.composants;

import ct.sun.PComboBox;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

@SuppressWarnings("serial")
public class HTMLDocumentComposant extends HTMLDocument{
	private PComboBox comboTaille = null;

	public HTMLDocumentComposant(PComboBox comboTaille){
		this.comboTaille = comboTaille;
	}

	public HTMLDocumentComposant(StyleSheet styles){
		super(styles);
	}

	public HTMLDocumentComposant(AbstractDocument.Content c, StyleSheet styles){
		super(c, styles);
	}

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// The selected item is cast to `String` and parsed as an integer; for example, "14" gives
		// 14-point text.
		String taille = (String)comboTaille.getSelectedItem();
        // apply custom attributes
		StyleConstants.setFontSize((MutableAttributeSet)a, Integer.parseInt(taille));
		StyleConstants.setFontFamily((MutableAttributeSet)a, "Arial");
	    // The passed attribute set was modified in place, so it must be mutable.
	    super.insertString(offs, str, a);
	}
}
