/*
 * Starts the application and shows its main window: a background panel with a button that opens
 * ct.maj.Go and buttons that open ct.navigateur.Go, plus a menu bar. The constructor creates the
 * shared Engine, shows the Preference dialog on first use, builds and shows the window, and then
 * shows the Logo when the engine reports no registration. All buttons and menu items share one
 * ActionListener that dispatches on the action command string and passes the same engine to each
 * window it opens. initEngine must run before display, because display reads config and msg.
 * Inside display, the listener must exist before the panels and the menu are built, since they
 * attach it. Quitting ends the whole JVM.
 */
package ct.menu;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import ct.licence.Enregistrement;
import ct.licence.Logo;
import ct.sun.PButton;
import ct.sun.PFrame;
import ct.sun.PLabel;
import ct.sun.PMenu;
import ct.sun.PMenuBar;
import ct.sun.PMenuItem;
import ct.sun.PPanel;
import ct.util.BorderBackground;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

public class Go extends PFrame {

	WindowAdapter windowListener = null;
	ActionListener actionListener = null;
	ChangeListener changeListener = null;

	Cursor cursorHand = new Cursor(Cursor.HAND_CURSOR);
	private ImageIcon iconExit = Tools.getImageFromJar("exit.gif");
	private ImageIcon iconMake = Tools.getImageFromJar("make64.png");
	private ImageIcon iconPlay = Tools.getImageFromJar("play.png");
	private Image iconCt = Tools.getImageFromJar("icon_ct.gif").getImage();
	private URL urlBackground = Tools.getUrlImageFromJar("background.png");

	private ImageIcon iconForward = Tools.getImageFromJar("forward.png");

	private Engine engine = null;
	private Config config = null;
	private Msg msg = null;

	/**
	 * Creates the Engine, links it back to this frame, and caches its Config and Msg for the rest
	 * of the class.
	 */
	public void initEngine() {
		engine = new Engine();
		engine.setPFrame(this);
		config = engine.getConfig();
		msg = engine.getMsg();
	}

	/**
	 * stop
	 */
	public void stop() {
		setVisible(false);
		dispose();
		// Ends the JVM, which closes every window opened from this menu as well.
		System.exit(0);
	}

	/**
	 * main
	 */
	public static void main(String[] args) {
		// The constructor alone builds and shows the window; the reference is not kept.
		Go go = new Go();
	}

	/**
	 * Construire menu
	 */
	public Go() {
		initEngine();
		// The Preference dialog is modal, so construction waits here until it is closed; the flag
		// is cleared afterwards so the dialog is not shown this way again.
		if (config.isFirstUse()) {
			Preference dialog = new Preference(engine, this, msg.get("_092"),true);
			dialog.setVisible(true);
			config.setFirstUse (false);
		} 
		// msg is fetched again after the preferences step so that display uses whatever Msg the
		// engine holds at this point.
		msg = engine.getMsg();
		display();
		// Checked only after display, so the logo appears over an already visible main window.
		if (!engine.getRegister().isRegister() ) {
			displayLogo();
		}
	}

	private void initLook() {
		try {
			// The path is relative, so it resolves against the working directory; any failure is
			// logged and the default look and feel stays in place.
			SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("lib/modern.jar"));
			UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
		} catch (Exception e) {
			engine.getLog().log(Level.SEVERE, msg.get("_049") + " lib/modern.jar",e);
		}
	}
	
	/** 
	* Afficher menu
	*/
	public void display() {
		
		// Runs before any component is created here, so the components below are built under the
		// chosen look and feel.
		initLook();
		setResizable(false);
		windowListener = new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				exit();
                }
		};
		addWindowListener(windowListener);
		// The commands are distinct strings, so at most one branch matches per event even though
		// the tests are not chained with else.
		actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				String actionCommand = actionEvent.getActionCommand();
				if (actionCommand.equals("QUITTER"))
					exit();
				if (actionCommand.equals("MAKE")) {
						// Opens a new window each time, sharing this frame's engine.
						new ct.maj.Go(engine);
				}
				if (actionCommand.equals("PLAY")) {
					new ct.navigateur.Go(engine);
				}
				if (actionCommand.equals("APROPOS")) {
					displayLogo();
				}
				if (actionCommand.equals("PREFERENCES")) {
					Preference dialog = new Preference(engine, Go.this, msg .get("_042"), true);
					dialog.setVisible(true);
				}
				if (actionCommand.equals("ENREGISTREMENT")) {
					Enregistrement dialog = new Enregistrement(engine, Go.this, msg .get("_075"), true);
				}
				}
		};
		PPanel panelGeneral = new PPanel();
		/** chargement fond */
		try {
			// The image is painted through a border; if reading it fails, the stack trace is
			// printed and the panel keeps no background.
			panelGeneral.setBorder(new BorderBackground(ImageIO.read (urlBackground)));
		} catch(Exception e) {e.printStackTrace();}
		PPanel panelPlay = getPanelPlay();
		PPanel panelMake = getPanelMake();
		panelGeneral.add(panelMake);
		panelGeneral.add(panelPlay);
		/** Initialisation du menu */
		setJMenuBar(initMenuBar());
		setIconImage(iconCt);
		String app = config.getApplicationNameAndVersion();
		setTitle(app);
		getContentPane().add(panelGeneral);
		// Fixed size with resizing disabled; the hard-coded panel positions below assume these
		// dimensions, e.g. x=250 puts the play panel in the right half of the 500-pixel width.
		setSize(500, 380);
		Tools.centerOnScreen(this);
		setVisible(true);
		/** positionement des panels */
		panelPlay.setLocation(250, 90);
		panelMake.setLocation(20, 40);
	}

	private void displayLogo() {
		Logo logo = new Logo(engine, this, "", true);
	}


	private PPanel getPanelHaut() {
		PPanel panelHaut = new PPanel();
		panelHaut.setLayout(new FlowLayout());
		String app = config.getApplicationNameAndVersion();
		PLabel titre = new PLabel(app);
		Font font = new Font("Arial", Font.PLAIN, 48);
		titre.setFont(font);
		panelHaut.add(titre);
		return panelHaut;
	}
	
	private PPanel getPanelMake() {
		PPanel panel = new PPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());

		PButton bouton = new PButton(msg.get("_060"));
		Font font = new Font("Arial", Font.BOLD, 12);
		bouton.setCursor(cursorHand);
		bouton.setIcon(iconForward);
		bouton.setFont(font);
		bouton.setActionCommand("MAKE");
		bouton.addActionListener(actionListener);
		panel.add(bouton, BorderLayout.CENTER);
		return panel;
	}

	private PPanel getPanelPlay() {
		PPanel panel = new PPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());
		// The image button and the text button below both carry "PLAY", so clicking either one
		// opens the player.
		PButton bouton = new PButton(iconPlay);
		bouton.setCursor(cursorHand);
		bouton.setBorder(new LineBorder(Color.BLACK));

		bouton.setActionCommand("PLAY");
		bouton.addActionListener(actionListener);
		panel.add(bouton, BorderLayout.CENTER);
		PButton label = new PButton(msg.get("_061"));
		label.setActionCommand("PLAY");
		label.addActionListener(actionListener);
		Font font = new Font("Arial", Font.BOLD, 12);
		label.setFont(font);
		label.setCursor(cursorHand);
		label.setIcon(iconForward);
		label.setOpaque(false);
		panel.add(label, BorderLayout.SOUTH);
		return panel;
	}


	/**
	 * quitter
	 */
	final void exit() {
		stop();
	}

	/** 
	* Initialisation de la barre de menu
	* @return barre menu
	*/
	private PMenuBar initMenuBar() {
		// Relies on actionListener having already been assigned by display; otherwise the items
		// would get a null listener.
		PMenuBar menuBar = new PMenuBar();

		// menu tests
		PMenu menuTest = new PMenu(msg.get("_084"));
		menuBar.add(menuTest);
		PMenuItem itemMake = new PMenuItem(msg.get("_060"));
		itemMake.setActionCommand("MAKE");
		itemMake.addActionListener(actionListener);
		menuTest.add(itemMake);
		PMenuItem itemPlay = new PMenuItem(msg.get("_061"));
		itemPlay.setActionCommand("PLAY");
		itemPlay.addActionListener(actionListener);
		menuTest.add(itemPlay);
		menuTest.addSeparator();
		// Routed through the shared listener to exit, the same path the window-closing handler
		// takes.
		PMenuItem itemQuitter = new PMenuItem(msg.get("_010"));
		itemQuitter.setActionCommand("QUITTER");
		itemQuitter.addActionListener(actionListener);
		menuTest.add(itemQuitter);
		// menu options
		PMenu menuOption = new PMenu(msg.get("_041"));
		menuBar.add(menuOption);
		PMenuItem itemPref = new PMenuItem(msg.get("_042"));
		itemPref.setActionCommand("PREFERENCES");
		itemPref.addActionListener(actionListener);
		menuOption.add(itemPref);
		PMenuItem itemEnreg = new PMenuItem(msg.get("_075"));
		itemEnreg.setActionCommand("ENREGISTREMENT");
		itemEnreg.addActionListener(actionListener);
		menuOption.add(itemEnreg);
		// menu à propos
		PMenu menuAide = new PMenu(msg.get("_062"));
		menuBar.add(menuAide);
		PMenuItem itemAPropos = new PMenuItem(msg.get("_057"));
		itemAPropos.setActionCommand("APROPOS");
		itemAPropos.addActionListener(actionListener);
		menuAide.add(itemAPropos);
		return menuBar;
	}
}
