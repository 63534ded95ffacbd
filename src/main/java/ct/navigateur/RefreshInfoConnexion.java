/*
 * Updates a status button to show the last connection status from LastInfoConnexion. Its icon
 * shows a normal network image for the connected state and an error image otherwise.
 */
package ct.navigateur;

import ct.net.Internet;
import ct.net.LastInfoConnexion;
import ct.sun.PButton;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import javax.swing.ImageIcon;

/**
 * Rafraichir l'affichage du statut de la connexion.
 */
public class RefreshInfoConnexion {

	private PButton button = null;
	
	private ImageIcon iconConnect = null;
	private ImageIcon iconConnect_error = null;

	private Msg msg = null;
	
	/**
	 * Constructeur
	 * <p> 
	 */
	public RefreshInfoConnexion(Engine engine, PButton button) {
		iconConnect = Tools.getImageFromJar("network24.png");
		iconConnect_error = Tools.getImageFromJar("network_error24.png");
		
		this.button = button;
		this.msg = engine.getMsg();
	}

	/**
	 * Afficher les infos réseaux
	 * <p> 
	 */
	public void refresh(LastInfoConnexion lastInfo) {
		// The label text is the "_118" message followed by the raw status value.
		button.setText(" " + msg.get("_118") + " : " + lastInfo.getStatus());

		// Only a status equal to Internet.connect counts as connected; any other value shows the
		// error icon.
		if (lastInfo.getStatus().equals(Internet.connect)) {
			button.setIcon(iconConnect);
		}
		else {
			button.setIcon(iconConnect_error);
		}
	}
}
