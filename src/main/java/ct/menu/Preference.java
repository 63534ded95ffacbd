/*
 * Builds the preferences dialog from the engine's Config, lets the user edit the values and writes
 * them back when OK is clicked. The constructor reads the first-use flag once, and that flag
 * decides three things: which rows getPanelPrincipal builds, which fields initValues fills, and
 * which values saveValues stores. The component getters create each widget and keep it in a field,
 * and the setters and getters then read and write those same instances. So init must run before
 * initValues. OK saves, persists and reloads the messages before hiding the dialog, while Cancel
 * only hides it.
 */
package ct.menu;

import ct.sun.PButton;
import ct.sun.PCheckBox;
import ct.sun.PComboBox;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PTextField;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * Création de la fenêtre des préférences
 */
public class Preference extends PDialog {

	private ImageIcon iconFind = Tools.getImageFromJar("open.png");
	private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
	private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
	
	private PComboBox comboTextSize;
	private PComboBox comboTypeQuestion;
	private PComboBox comboLangue;
	private PTextField textFieldFiles;
	private PTextField textFieldStats;
	private PTextField textFieldServerHTTP;
	private PTextField textFieldPseudo;
	private PCheckBox checkBoxInternet;
	
	private int widthLabel = 150;
	private int widthCombo = 150;
	
	private Engine engine = null;
	private Msg msg = null;

	private boolean firstUse;
	
	/**
	 * Constructeur
	 * <p> 
	 * @param frame Frame application
	 * @param title Titre fenêtre
	 * @param modal true si la fenêtre est modale
	 */
	public Preference(Engine engine, Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		this.engine = engine;
		// Read once here and never updated, so building, filling and saving all follow the same
		// branch; the non-first-use branches rely on components that are only created when this is
		// false.
		this.firstUse = engine.getConfig().isFirstUse();
		this.msg = engine.getMsg();
		this.setResizable(false);
		// Order matters: initValues writes into components that only exist once getPanelPrincipal,
		// reached through init, has created them.
		init();
		initValues();
	}

	/**
	 * Création du panel principal de la fenêtre des préférences
	 * <p> 
	 */
	private void init() {
		setContentPane(getPanelPrincipal());
		// Sizes the dialog to its rows, whose number depends on firstUse, before it is positioned.
		pack();
		//Définition de la position de la fenêtre des préférences
		Tools.centerOnScreen(this);
	}

	/**
	 * Création du panel principal du dialog (Panel + Click OK + Cancel)
	 * <p> 
	 * @return Panel composite
	 */
	private PPanel getPanelPrincipal() {

		// Each entry is one row panel; panelVertical later stacks them in the order they are added
		// here.
		Vector lines = new Vector();
		
		PLabel labelPseudo = new PLabel(msg.get("_046"));
		labelPseudo.setOpaque(false);
		Tools.setFixedSize(labelPseudo, widthLabel, 20);
		
		lines.add(Tools.panelLigne(new Object[] { labelPseudo, getTextFieldPseudo() }));
		
		PLabel labelInternet = new PLabel(msg.get("_110"));
		labelInternet.setOpaque(false);
		Tools.setFixedSize(labelInternet, widthLabel, 20);
		
		PLabel labelYouMust = new PLabel(msg.get("_111"));
		lines.add(Tools.panelLigne(new Object[] { labelInternet, getCheckBoxInternet(), labelYouMust }));
		
		PLabel labelTextSize = new PLabel(msg.get("_043"));
		Tools.setFixedSize(labelTextSize, widthLabel, 20);

		PLabel labelCreationTest1 = new PLabel(msg.get("_107"));
		Tools.setFixedSize(labelCreationTest1, widthLabel, 20);
		
		// A second label with the same text is needed because a Swing component can sit in only
		// one parent, and two rows show this text.
		PLabel labelCreationTest2 = new PLabel(msg.get("_107"));
		Tools.setFixedSize(labelCreationTest2, widthLabel, 20);
		
		// On first use, only the pseudo, internet and language rows are shown; text size, question
		// type, workspace, stats and server rows are skipped.
		if (!firstUse) {
			lines.add(Tools.panelLigne(new Object[] { labelTextSize, getComboTextSize(), labelCreationTest1 }));
		}
		
		PLabel labelTypeQuestion = new PLabel(msg.get("_086"));
		Tools.setFixedSize(labelTypeQuestion, widthLabel, 20);
		if (!firstUse) {
			lines.add(Tools.panelLigne(new Object[] { labelTypeQuestion, getComboTypeQuestion(), labelCreationTest2 }));
		}
		
		PLabel labelLangue = new PLabel(msg.get("_044"));
		Tools.setFixedSize(labelLangue, widthLabel, 20);
		lines.add(Tools.panelLigne(new Object[] { labelLangue, getComboLangue() }));
		
		PLabel labelFiles = new PLabel(msg.get("_047"));
		Tools.setFixedSize(labelFiles, widthLabel, 20);
		
		final PButton buttonFiles = new PButton(iconFind);
		buttonFiles.setCarre25();
		buttonFiles.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser starts at the path currently in the workspace field. Only on
				// approval is the field text replaced with the chosen absolute path as passed
				// through Tools.convertDirectory; cancelling leaves it untouched.
				JFileChooser fChooser = new JFileChooser(getPathFiles());
				fChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fChooser.setMultiSelectionEnabled(false);
				fChooser.setDialogTitle("Select Workspace");
				int returnVal = fChooser.showOpenDialog(Preference.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					setPathFiles(Tools.convertDirectory(fChooser.getSelectedFile().getAbsolutePath()));
				}
			}
		});
		if (!firstUse) {
			lines.add(Tools.panelLigne(new Object[] { labelFiles, getTextFieldFiles(), buttonFiles }));
		}
		
		PLabel labelStats = new PLabel(msg.get("_048"));
		Tools.setFixedSize(labelStats, widthLabel, 20);
		final PButton buttonStats = new PButton(iconFind);
		buttonStats.setCarre25();
		buttonStats.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same flow as the workspace chooser, but reading and writing the stats field.
				JFileChooser fChooser = new JFileChooser(getPathStats());
				fChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fChooser.setMultiSelectionEnabled(false);
				fChooser.setDialogTitle("Select Stats");
				int returnVal = fChooser.showOpenDialog(null);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					setPathStats(Tools.convertDirectory(fChooser.getSelectedFile().getAbsolutePath()));
				}
			}
		});
		if (!firstUse) {
			lines.add(Tools.panelLigne(new Object[] { labelStats, getTextfieldStats(), buttonStats }));
		}
		
		PLabel labelServerHTTP = new PLabel(msg.get("_089"));
		Tools.setFixedSize(labelServerHTTP, widthLabel, 20);
		
		if (!firstUse) {
			lines.add(Tools.panelLigne(new Object[] { labelServerHTTP, getTextFieldServerHTTP() }));
		}

		//Gestion des deux boutons OK - Cancel
		PPanel panelButtons = new PPanel();
		panelButtons.setLayout(new BorderLayout());
		panelButtons.add(Tools.panelLigne(new Object[] { getOK(), getCancel() }), BorderLayout.NORTH);

		PPanel panelMain = new PPanel();
		panelMain.setLayout(new BorderLayout());
		panelMain.add(Tools.panelVertical(lines), BorderLayout.CENTER);
		panelMain.add(panelButtons, BorderLayout.SOUTH);

		return panelMain;
	}

	/**
	 * Création du click sur le bouton Ok (enregistrement des préférences du client)
	 * <p> 
	 * @return Bouton OK
	 */
	private PButton getOK() {
		PButton button = new PButton(msg.get("_038"), iconOK);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveValues();
				// Hiding rather than disposing keeps the dialog's components and their values
				// intact; for a modal dialog this also returns control to the code that showed it.
				setVisible(false);
			}
		});
		return button;
	}

	/**
	 * Création du click sur le bouton Cancel (abandon des préférences du client)
	 * <p> 
	 * @return Bouton Cancel
	 */
	private PButton getCancel() {
		PButton button = new PButton(msg.get("_039"), iconCancel);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		return button;
	}

	/**
	 * Each getter of this kind builds a fresh component and stores it in its field; the later
	 * setters and getters use that field, so calling a getter twice would replace the instance
	 * shown in the row.
	 */
	private PComboBox getComboTextSize() {
		Vector list = Config.getListTextSize();
		comboTextSize = new PComboBox(list);
		Tools.setFixedSize(comboTextSize, widthCombo, 20);
		return comboTextSize;
	}

	private PComboBox getComboTypeQuestion() {
		// The question type is stored by position in this list, so the order must match
		// Config.getNumTypeQuestion and Config.getXMLTypeQuestion, which convert between the
		// config value and the index.
		Vector list = Config.getListTypeQuestion(msg);
		comboTypeQuestion = new PComboBox(list);
		Tools.setFixedSize(comboTypeQuestion, widthCombo, 20);
		return comboTypeQuestion;
	}

	private PComboBox getComboLangue() {
		Vector list = Config.getListLangue();
		comboLangue = new PComboBox(list);
		Tools.setFixedSize(comboLangue, widthCombo, 20);
		return comboLangue;
	}

	private PTextField getTextFieldFiles() {
		textFieldFiles = new PTextField(45);
		return textFieldFiles;
	}
	
	private PTextField getTextFieldPseudo() {
		textFieldPseudo = new PTextField(45);
		return textFieldPseudo;
	}
	
	private PCheckBox getCheckBoxInternet() {
		checkBoxInternet = new PCheckBox();
		return checkBoxInternet;
	}

	private PTextField getTextfieldStats() {
		textFieldStats = new PTextField(45);
		return textFieldStats;
	}

	private String getPathFiles() {
		return textFieldFiles.getText();
	}

	private String getPathStats() {
		return textFieldStats.getText();
	}
	
	private PTextField getTextFieldServerHTTP() {
		textFieldServerHTTP = new PTextField(45);
		return textFieldServerHTTP;
	}

	private void setPathFiles(String path) {
		textFieldFiles.setText(path);
	}

	private void setPseudo(String pseudo) {
		textFieldPseudo.setText(pseudo);
	}
	
	private void setInternet(boolean internet) {
		checkBoxInternet.setSelected(internet);
	}
	
	private void setPathStats(String path) {
		textFieldStats.setText(path);
	}

	private void setSelectTextSize(String textSize) {
		comboTextSize.setSelectedItem(textSize);
	}

	private void setSelectLanguageFile(String languageFile) {
		comboLangue.setSelectedItem(languageFile);
	}

	private void setSelectTypeQuestionIndex(int index) {
		comboTypeQuestion.setSelectedIndex(index);
	}

	private void setServerHTTP(String serverHTTP) {
		textFieldServerHTTP.setText(serverHTTP);
	}
	
	/**
	 * The cast assumes the text size list holds strings, which is why initValues converts the
	 * number to a string before selecting it.
	 */
	private String getSelectTextSize() {
		return (String) comboTextSize.getSelectedItem();
	}

	private String getSelectLanguageFile() {
		return (String) comboLangue.getSelectedItem();
	}

	private int getSelectTypeQuestionIndex() {
		return comboTypeQuestion.getSelectedIndex();
	}

	private String getServerHTTP() {
		return textFieldServerHTTP.getText();
	}
	
	/**
	 * When Tools.vide returns true for the field text, a name is generated instead, "pseudo"
	 * followed by Tools.getRandomized(1, 99), for example pseudo42, so a name is always stored.
	 */
	private String getPseudo() {
		if (Tools.vide(textFieldPseudo.getText())) {
			return "pseudo" + Tools.getRandomized(1, 99);
		}
		else {
			return textFieldPseudo.getText();	
		}
	}

	private boolean isInternet() {
		return checkBoxInternet.isSelected();	
	}

	private void initValues() {
		Config config = engine.getConfig();

		// Both branches load pseudo, language and internet; the else branch also fills the
		// components that exist only outside first use.
		if (firstUse) {
			setPseudo(config.getUserName());
			setSelectLanguageFile(config.getLanguageFile());
			setInternet(config.isInternet());
		}
		else {
			setPseudo(config.getUserName());
			setSelectLanguageFile(config.getLanguageFile());
			setInternet(config.isInternet());
			
			// Appending an empty string turns the number into text, for example 12 into "12", so
			// it can match a string item in the combo.
			setSelectTextSize(config.getTextSize() + "");
			// The stored question type is mapped to a combo index; saveValues maps the index back
			// with getXMLTypeQuestion.
			setSelectTypeQuestionIndex(Config.getNumTypeQuestion(config.getTypeQuestion()));
			setPathFiles(config.getPathWorkspace());
			setPathStats(config.getPathStats());
			setServerHTTP(config.getServerHTTP());
		}
	}

	private void saveValues() {
		Config config = engine.getConfig();

		// Mirrors initValues: on first use only the three shown settings are written, and the
		// others keep their current config values.
		if (firstUse) {
			String language = getSelectLanguageFile();
			config.setLanguageFile(language);
			config.setUserName(getPseudo());
			config.setInternet(isInternet());
		}
		else {
			//Enregistre la langue
			String language = getSelectLanguageFile();
			config.setLanguageFile(language);

			//enregistre le pseudo et le mode : internet
			config.setUserName(getPseudo());
			config.setInternet(isInternet());
			
			//Enregistre la taille du texte
			String textsize = getSelectTextSize();
			config.setTextSize(textsize);
			
			//Enregistre le type de question
			int numTypeQuestion = getSelectTypeQuestionIndex();
			config.setTypeQuestion(Config.getXMLTypeQuestion(numTypeQuestion));
			
			//Enregistre le path du workspace
			String pathFiles = getPathFiles();
			config.setPathWorkspace(pathFiles);

			//Enregistre le path des statistiques
			String pathStats = getPathStats();
			config.setPathStats(pathStats);

			//Enregistre le serveur Http
			config.setServerHTTP(getServerHTTP());
		}
			
		// Runs for both branches: the values are persisted first, then the engine reloads its
		// message labels so a newly chosen language takes effect.
		config.saveConfiguration();

		//Recharge les libellés de messages
		engine.reloadMsg();
	}
	
}
