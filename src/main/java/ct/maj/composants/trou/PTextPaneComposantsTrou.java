package ct.maj.composants.trou;

import ct.maj.composants.PTextPaneComposants;
import ct.util.Tools;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

/**
 * Text pane whose caret enables either the create-gap button or the modify-gap button, never both.
 */
@SuppressWarnings("serial")
public class PTextPaneComposantsTrou extends PTextPaneComposants{
	public ComposantsTrou composantsTrou = null;

	public PTextPaneComposantsTrou(ComposantsTrou composantsTrou){
		super(composantsTrou.getComboTaille());
		this.composantsTrou = composantsTrou;
		addCaretListener(new CaretListener(){
			public void caretUpdate(CaretEvent e){
				HTMLDocument doc = (HTMLDocument)getDocument();
				// Looks at the character before the caret, as the modify button does, so both
				// agree on which gap is meant.
				if (Tools.contientUnderline(getCaretPosition()-1,getCaretPosition()-1,doc)){
					// The buttons exist only after make() runs; a caret move before then would
					// fail on null.
					PTextPaneComposantsTrou.this.composantsTrou.getButtonMakeTrou().setEnabled(false);
					PTextPaneComposantsTrou.this.composantsTrou.getButtonModifyTrou().setEnabled(true);
				}else{
					PTextPaneComposantsTrou.this.composantsTrou.getButtonMakeTrou().setEnabled(true);
					PTextPaneComposantsTrou.this.composantsTrou.getButtonModifyTrou().setEnabled(false);
				}
			}
		});
	}

	/**
	 * fonction qui permet de souligner le texte
	 * @param int start: indice du debut du texte a souligner
	 * @param int len: taille du texte a souligner
	 */
	public void setUnderline(int start,int len){
		HTMLDocument doc = (HTMLDocument)getDocument();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setUnderline(attr,true);
		// Adds the underline without clearing existing attributes such as a gap's id.
		doc.setCharacterAttributes(start,len,attr,false);
	}

	/**
	 * fonction qui permet de souligner le texte et de lui donner l'id associe
	 * @param int start: indice du debut du texte a souligner
	 * @param int len: taille du texte a souligner
	 */
	public void setUnderlineAndNumGap(int numTrou,int start,int len){
		HTMLDocument doc = (HTMLDocument)getDocument();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setUnderline(attr,true);
		// The id is stored as a string because gap lookups compare and parse it as text.
		attr.addAttribute("id",""+numTrou);
		doc.setCharacterAttributes(start,len,attr,false);
	}

}
