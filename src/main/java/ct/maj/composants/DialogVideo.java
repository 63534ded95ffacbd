/*
 * Plays a video file inside a `Browser` component in a dialog, with an OK button below it. The
 * `Browser` is created from the width and height strings during `getPanelPrincipal`, and `init`
 * then sizes the window from the browser's panel dimensions. For that reason the `browser` field
 * stays null until the content pane is built. Any exception thrown while building the `Browser`
 * propagates out of the constructor.
 */
package ct.maj.composants;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PFrame;
import ct.sun.PPanel;
import ct.util.Browser;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

@SuppressWarnings({ "serial" })
public class DialogVideo extends PDialog{
	private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
	private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
	public boolean exitcode;
	private Engine engine = null;
	private Msg msg = null;
	private String pathVideo;
	private String width;
	private String height;
	private Browser browser;

	public DialogVideo(Engine engine ,PFrame owner,String pathVideo, String width, String height) throws Exception{
		super(owner ,"Display video" ,true);
		this.engine = engine;
		this.pathVideo = pathVideo;
		this.width = width;
		this.height= height;
		// `msg` is needed before `init`, because the OK button label comes from it.
		this.msg = engine.getMsg();
		init();
	}
	/*
	 * Methode qui permet d initialiser le formulaire:
	 * - ajout du panel principal
	 * - dimensionnement selon le navigateur
	 * - centrage a l ecran
	 */
	private void init() throws Exception{
			setContentPane(getPanelPrincipal());
			// This must come after `setContentPane`, which creates `browser`. The 100 extra pixels
			// leave room for the button row; for example, a 640x480 panel gives a 640x580 dialog.
			setSize(browser.getWidthPanel(), browser.getHeightPanel() +100);
			Tools.centerOnScreen(this);
	}

	/*
	 * construction du panel central
	 */
	private PPanel getPanelPrincipal() throws Exception{
		PPanel p2 = new PPanel();
		p2.setLayout(new BorderLayout());
		// Width and height are passed on as strings, together with the
		// `Browser.backgroundNavigator` setting.
		browser = new Browser(engine, width, height, Browser.backgroundNavigator);
		// The component returned for the video fills the center, so it takes all the space the
		// button row leaves free.
		p2.add(browser.setPathVideoFile(pathVideo),BorderLayout.CENTER);
		p2.add(Tools.panelLigne(new Object[]{getOK()}),BorderLayout.SOUTH);
		return p2;
	}


	/*
	 *  bouton Ok
	 */
	private PButton getOK(){
		PButton p = new PButton(msg.get("_038"),iconOK);
		p.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			   // `exitcode` becomes true before hiding, so the caller sees it as soon as the
			   // dialog closes.
			   exitcode = true;
			   setVisible(false);
			}});
		return p;
	}

	/*
	 *  bouton Cancel
	 */
	private PButton getCancel(){
		PButton p = new PButton(msg.get("_039"),iconCancel);
		p.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			  exitcode = false;
			  setVisible(false);
			}});
		return p;
	}
}
