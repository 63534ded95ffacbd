package ct.navigateur;

import ct.sun.PTabbedPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Timer pour tester la connexion ou rafraichir les infos
 */
class TimerConnect {

	private Timer timer = null;
	private PTabbedPane ongletsInternet = null;
	private Go go = null;
	
	/**
	 * Constructeur
	 * <p> 
	 */
	public TimerConnect(PTabbedPane ongletsInternet, Go go) {
		this.ongletsInternet = ongletsInternet;
		this.go = go;
		initTask();
	}
	
	private void initTask() {
		ActionListener taskPerformer = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				run();
			}
		};
		
		// Fires every 30 seconds on the Swing event thread, starting 30 seconds after
		// construction.
		timer = new Timer(30000, taskPerformer); 	
		timer.start();	
	}
	
	private void run() {
		//Si l'onglet est sur la liste des joueurs
		if (ongletsInternet.getSelectedIndex() == 0) {
			go.refreshListUserInStadium(false);
		}
		//Sinon, on se contente d'envoyer une déclaration de présence
		else {
			go.sendInfoUser();
		}
	}
	
	public void stop() {
		timer.stop();	
	}
	
	public void start() {
		timer.start();	
	}
}
