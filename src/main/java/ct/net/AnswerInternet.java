/*
 * Carries the three lists Internet parses from one server reply: users as FicheConnexion, messages
 * as Message, and stadium counts as two-string Vectors. Each stays null until its setter runs.
 */
package ct.net;

import java.util.Vector;

public class AnswerInternet {

	private Vector listUserConnected = null;
	
	private Vector listMessage = null;
	
	private Vector countUserByStadium = null;
	
	public AnswerInternet() {
		
	}

	public Vector getListMessage() {
		return listMessage;
	}

	public void setListMessage(Vector listMessage) {
		this.listMessage = listMessage;
	}

	public Vector getListUserConnected() {
		return listUserConnected;
	}

	public void setListUserConnected(Vector listUserConnected) {
		this.listUserConnected = listUserConnected;
	}

	public Vector getCountUserByStadium() {
		return countUserByStadium;
	}

	public void setCountUserByStadium(Vector countUserByStadium) {
		this.countUserByStadium = countUserByStadium;
	}

}
