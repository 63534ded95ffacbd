/*
 * Answer list for multiple-choice questions: each row gets the usual input and buttons, plus a
 * label and a checkbox on the left that marks the answer as correct. The base constructor calls
 * this newAnswer override, so the first row already has its checkbox.
 */
package ct.maj.UI;

import ct.maj.composants.Composants;
import ct.sun.PCheckBox;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

public class PanelAnswerQCM extends PanelAnswer{
	private static String langKey = "PanelAnswerQCM";
	
	public PanelAnswerQCM(UI_standard standard){
		super(standard);
	}

	/**
	 * Creation du composant parmi les composants de question QCM
	 */
	public void newAnswer(){
		PPanel all = new PPanel(new BorderLayout());
		
		Vector v = new Vector();
		
		v.addElement(getBoutonSuppReponses(all));
		v.addElement(getBoutonAddReponses());
		PPanel answer = Tools.panelLigne(v, FlowLayout.CENTER);
		
		// ajout du composant de saisi de la reponse
		Composants compo = new Composants(uistandard.getEngine(), 600, 100, "TSP");
		
		compo.make();
		all.add(compo, BorderLayout.CENTER);
		all.add(answer, BorderLayout.SOUTH);
				
		Vector ligne = new Vector();
		ligne.addElement(new PLabel(msg.get("_034")));
		ligne.addElement(new PCheckBox());
		// The checkbox panel is added last so the button row stays the row's second child, which
		// maj_boutons depends on.
		all.add(Tools.panelLigne(ligne, FlowLayout.CENTER), BorderLayout.WEST);
		
		panel.add(all);
		maj_boutons();
		panel.updateUI();
	}
	
}
