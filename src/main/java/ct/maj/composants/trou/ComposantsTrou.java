package ct.maj.composants.trou;

import ct.maj.UI.UI_gap;
import ct.maj.composants.Composants;
import ct.sun.PButton;
import ct.sun.PComboBox;
import ct.sun.PDialog;
import ct.sun.PTabbedPane;
import ct.sun.PTextField;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTMLDocument;

/**
 * Text component for gap exercises: underlined runs carrying an "id" attribute are the gaps,
 * numbered from 1.
 */
@SuppressWarnings({"serial", "unchecked" })
public class ComposantsTrou extends Composants{

	private ImageIcon iconAnswer = Tools.getImageFromJar("answer.gif");
	private ImageIcon iconGap = Tools.getImageFromJar("gap.gif");
	private UI_gap uitrou = null;
	public static String xml_TROU_NAME = "name";
	private static String langKey = "ComposantsTrou";

	//Bouton permettant de selectionner un texte et de l'annoncer comme un trou
	private PButton buttonMakeTrou = null;
	//lorsque l'utilisateur est sur un trou, il peut modifier la reponse attendue
	private PButton buttonModifyTrou = null;

	public ComposantsTrou(Engine engine,int x, int y, String activeOnglets,UI_gap uitrou){
		super(engine,x,y,activeOnglets);
		this.uitrou = uitrou;
	}

	/**
	 * Construction des differents elements graphiques du composant
	 * - ComboBox de la taille des caracteres
	 * - PTextPaneComposantsTrou: pour la partie visualisation des questions
	 * - Tous les Textfields qui composent les onglets
	 * - Le panneau des onglets
	 */
	protected void init(){
		Vector list = Config.getListTextSize();
		comboTaille = new PComboBox(list);
		texte = new PTextPaneComposantsTrou(this);
		son = new PTextField(40);
		image = new PTextField(40);
		animation = new PTextField(40);
		animationWidth = new PTextField(5);
		animationHeight = new PTextField(5);
		onglets = new PTabbedPane();
	}


	/**
	 * Construit le composant puis ajoute a la barre les boutons de creation et de modification des trous
	 */
	public void make(){
		super.make();
		//creation du bouton qui creer un trou
		buttonMakeTrou = new PButton(iconGap);
		buttonMakeTrou.setToolTipText(msg.get("_029"));
		//Ajout de la fonction que devra faire le bouton quand l'utilisateur clique dessus
		buttonMakeTrou.setCarre25();
		buttonMakeTrou.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// An empty selection gives 0 and only shows an info message.
				int len = texte.getSelectionEnd()-texte.getSelectionStart();
				if (len > 0){
					HTMLDocument doc = (HTMLDocument)texte.getDocument();
					int start = texte.getSelectionStart();
					int end = texte.getSelectionEnd();
					// Refuses a selection that already holds underlined text, so gaps never
					// overlap.
					if (!Tools.contientUnderline(texte.getSelectionStart(),texte.getSelectionEnd(),doc)){
						String select = texte.getSelectedText();
						((PTextPaneComposantsTrou)texte).setUnderline(start,len);
						// Renumbering runs after underlining so the new gap gets its id by
						// position; numtrou is then read back from the document.
						reorganiseNumGap(doc);
						int numtrou = Tools.contientNumTrou(start,end,doc);
						PDialog dialog = new PDialogAnswer(engine,uitrou.getFrameMaj(),msg.get("_023")+select,true,uitrou,numtrou);
						// The selected text is stored as the first expected answer before the
						// answer dialog opens.
						uitrou.addFirstAnswerTrou(select);
						dialog.setVisible(true);
						dialog.dispose();
					}else
						Tools.info(uitrou.getFrameMaj(),msg.get("_024"),msg.get("_025"));
				}else
					Tools.info(uitrou.getFrameMaj(),msg.get("_024"),msg.get("_026"));
		}});
		//creation du bouton qui modifie un trou
		buttonModifyTrou = new PButton(iconAnswer);
		buttonModifyTrou.setToolTipText(msg.get("_028"));
		//Ajout de la fonction que devra faire le bouton quand l'utilisateur clique dessus
		buttonModifyTrou.setCarre25();
		buttonModifyTrou.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				HTMLDocument doc = (HTMLDocument)texte.getDocument();
				// The character left of the caret decides the gap; at position 0 this asks for
				// offset -1.
				Element element = doc.getCharacterElement(texte.getCaretPosition()-1);
				AttributeSet attribut = element.getAttributes();
				String id = (String)attribut.getAttribute("id");
				if (id != null){
					int int_id = Integer.parseInt(id);
					String chaine = "";
					// chaine is looked up but not used; any lookup error is ignored.
					try {chaine = getGapName(doc,id);} catch(Exception e1){}
					PDialog dialog = new PDialogAnswer(engine,uitrou.getFrameMaj(),msg.get("_023"),true,uitrou,int_id);
					dialog.setVisible(true);
					dialog.dispose();
				}else{
					Tools.info(uitrou.getFrameMaj(),msg.get("_024"),msg.get("_027"));
				}
		}});
		barre.add(buttonMakeTrou);
		barre.add(buttonModifyTrou);
	}

	/**
	 * fonction qui reorganise l'id des gaps
	 * il se peut qu'un trou soit supprime, ainsi il est necessaire
	 * de reorganiser les id ex: on a 1  3  4, il faut reorganiser pour avoir 1  2  3
	 */
	private void reorganiseNumGap(HTMLDocument htmldoc){
		// Rebuilds the answer list so every row follows its gap's new number, for example ids 1 3
		// 4 with answers become 1 2 3 with the same answers.
		Vector  nvxListeAnswerTrou = new Vector();
		//recherche le premier trou
		int start = Tools.findStartTrou(1,htmldoc);
		int end = Tools.findEndTrou(start,htmldoc);

		Vector lignegap = new Vector();
		int numtrou = 1;
		//si un trou existe
		while (start != -1){
			int code = Tools.contientNumTrou(start,end,htmldoc);
			// A gap with no id yet, which is the one just underlined, carries no answers over.
			if (code != -1)
				for (int i = 0;  i < uitrou.getListeAnswerTrou().size(); i++){
					Vector ligne = (Vector)uitrou.getListeAnswerTrou().elementAt(i);
					int c = ((Integer)ligne.elementAt(0)).intValue();
					if (c == code){
						Vector nvxLigne = new Vector();
						nvxLigne.addElement(new Integer(numtrou));
						nvxLigne.addElement(ligne.elementAt(1));
						nvxListeAnswerTrou.add(nvxLigne);
					}
				}
			MutableAttributeSet attr = new SimpleAttributeSet();
			attr.addAttribute("id",""+numtrou);
			// Replaces only the id and keeps the underline, because replace is false.
			htmldoc.setCharacterAttributes(start,end- start +1,attr,false);
			//recherche le prochain trou
			start = Tools.findStartTrou(end+1,htmldoc);
			end = Tools.findEndTrou(start,htmldoc);
			numtrou++;
		}
		// Answers whose gap no longer exists in the document are dropped.
		uitrou.setListeAnswerTrou(nvxListeAnswerTrou);
	}

	/**
	 * fonction qui recherche la chaîne qu'indique un trou
	 */
	private String getGapName(HTMLDocument doc,String findgap) throws BadLocationException{
		// Walks the document one character at a time; a gap's text ends where the id changes or
		// disappears.
		String numgap = "" ;
		int start = -1;
		int end = -1;
		for(int i =0;i < doc.getLength();i++){
			Element e = doc.getCharacterElement(i);
			if (e != null){
				AttributeSet a = e.getAttributes();
				if (a.getAttribute("id") != null){
					if (!a.getAttribute("id").equals(numgap)){
						if (start != -1){
							if (numgap.equals(findgap))
								return doc.getText(start,i-start);
						}
						numgap = (String)a.getAttribute("id");
						start = i;
					}
				}else{
					if (start != -1){
						if (numgap.equals(findgap))
							return doc.getText(start,i-start);
						start = -1;
					}
				}
			}
		}
		// Handles a gap that runs to the end of the document.
		if (start != -1)
			if (numgap.equals(findgap))
				return doc.getText(start,doc.getLength() - start);
		// An empty string means no gap with that id was found.
		return "";
	}


	//FONCTION D AIDE

	public UI_gap getUITrou(){
		return uitrou;
	}

	public PButton getButtonMakeTrou(){
		return buttonMakeTrou;
	}

	public PButton getButtonModifyTrou(){
		return buttonModifyTrou;
	}

}
