package ct.navigateur.stadium;

import ct.navigateur.message.DialogReceiveMessage;
import ct.net.AfterConnexion;
import ct.net.AnswerInternet;
import ct.sun.PFrame;
import ct.sun.PTabbedPane;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import javax.swing.ImageIcon;

public class AfterConnexionRefreshUserStadium implements AfterConnexion
{
	/** Listes des utilisateurs connectés*/
	private UsersStadium usersStadium = null;
	/** Onglets des utilisateurs */
	private PTabbedPane ongletsUsers = null;
	/** Preference */
	private Config config = null;
	/** Image stade */
	private ImageIcon iconStadium = Tools.getImageFromJar("stadium.gif");
	/** Moteur d'evenement */
	private Engine engine = null;
	/** Fenêtre parente */
	private PFrame parent = null;
	
	private Msg msg = null;
	
	/** Constructeur
	 * @param engine Moteur d'évenement
	 * @param parent Fenêtre parente
	 * @param usersStadium Liste des utilisateurs sur le stade
	 * @param ongletsUsers Onglets des utilisateurs
	 * @param config Préférences utilisateur
	 * */
	public AfterConnexionRefreshUserStadium(Engine engine ,PFrame parent,UsersStadium usersStadium,PTabbedPane ongletsUsers,Config config )
	{
		this.usersStadium = usersStadium;
		this.ongletsUsers = ongletsUsers;
		this.config = config;
		this.engine = engine;
		this.parent = parent;
		msg = engine.getMsg();
	}
	
	public void runAfterConnexion(AnswerInternet answerInternet)
	{		
		// The table is rebuilt with the new list before any message dialog opens.
		usersStadium.refreshTable(answerInternet.getListUserConnected());	
			
		// Message
		if(answerInternet.getListMessage().size()>0)
		{
			// The final true argument is passed through as the dialog's modal flag, so when modal
			// this call waits until it is closed.
			DialogReceiveMessage dialog = new DialogReceiveMessage(engine,parent,msg.get("_123"),true);
			dialog.setMessages(answerInternet.getListMessage());
			dialog.setVisible(true);
		}
		
	}		
}
