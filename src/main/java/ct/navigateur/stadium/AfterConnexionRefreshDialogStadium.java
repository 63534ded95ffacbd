package ct.navigateur.stadium;

import ct.net.AfterConnexion;
import ct.net.AnswerInternet;
import ct.sun.PLabel;

import java.util.Vector;

/** Classe de refresh table stadium connecté
 */
public class AfterConnexionRefreshDialogStadium implements AfterConnexion
{
	/** Liste */
	private String[] tab_stadium = null;
	/** Vecteur des composant jlabel*/
	private Vector groupLabel = null;	
	/** Constructeur
	 * @param t Liste des stades
	 * @param g Vecteur des composant jlabel
	 * */
	public AfterConnexionRefreshDialogStadium(String[] t,Vector g)
	{
		tab_stadium = t;
		groupLabel = g;	
	}
	
	public void runAfterConnexion(AnswerInternet answerInternet)
	{		
		Vector v = answerInternet.getCountUserByStadium();			
		// Each entry of the answer vector is a row whose index 0 holds a stadium suffix and index
		// 1 the count as a String; a name with no matching row shows "0".
		for( int i = 0 ; i < tab_stadium.length ; i++ )
		{		
			// Nom du stade
			String stadium = tab_stadium[i];
			String nb = "0";
			// Nombre de joueurs connectés sur ce stade
			for( int j = 0 ; j < v.size() ; j++ )
			{
				Vector line = (Vector)v.get(j);
				String connectStadium = (String)line.get(0);
				// Matched by suffix, not equality, and the last matching row wins when several end
				// the name.
				if(stadium.endsWith(connectStadium))
					nb = (String)line.get(1);
			}
			String t = "";
			t = t + "<html><b>";
			t = t + tab_stadium[i] + "</b>";
			t = t + "<br> nombre joueurs connectés sur Internet : " + nb + "</html>";
			
			// Labels are indexed like tab_stadium, so both lists must have the same length and
			// order.
			PLabel label = (PLabel)groupLabel.get(i); 
			label.setText(t);
		}
	}		
}
