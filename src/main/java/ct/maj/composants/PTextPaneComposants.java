/*
 * An HTML text pane; the combo constructor installs a document that sizes inserted text from the
 * combo.
 */
package ct.maj.composants;

import ct.sun.PComboBox;
import ct.sun.PTextPane;

import javax.swing.text.html.HTMLEditorKit;

@SuppressWarnings("serial")
public class PTextPaneComposants extends PTextPane{

	public PTextPaneComposants(PComboBox comboTaille){
		super();
		setEditorKit(new HTMLEditorKit());
		// This follows `setEditorKit`, which replaces the document with the kit's default
		// document.
		setDocument(new HTMLDocumentComposant(comboTaille));
	}

	public PTextPaneComposants(){
		super();
		setEditorKit(new HTMLEditorKit());
	}

}
