/*
 * Main window of the test player. In connected mode the constructor first shows a stadium dialog
 * and builds the window only if it is confirmed; offline it builds the window at once. The left
 * tabs list the workspace exercise files and a dated history of past reports. Opening an exercise
 * loads its records into the shared static data vector, and displayFiche then shows one record at
 * a time through a UI class chosen by the record's XML type; saveUItoModele writes the user's
 * answers back into the record before each move. Validating the last record scores the answers,
 * counts the run in count.xml, writes an XML result, converts it to an HTML report and shows it;
 * in connected mode each status change is sent to the server through Connect.
 */
package ct.navigateur;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import ct.io.ReadData;
import ct.io.WriteData;
import ct.licence.Logo;
import ct.maj.composants.Composants;
import ct.maj.modele.Modele_gap;
import ct.maj.modele.Modele_qcm;
import ct.maj.modele.Modele_reorder;
import ct.maj.modele.Modele_standard;
import ct.navigateur.UI.UI_standard;
import ct.navigateur.message.DialogSendMessage;
import ct.navigateur.piste.AfterConnexionRefreshUserTest;
import ct.navigateur.piste.GestionPistes;
import ct.navigateur.piste.Piste;
import ct.navigateur.stadium.AfterConnexionRefreshUserStadium;
import ct.navigateur.stadium.DialogStadium;
import ct.navigateur.stadium.UsersStadium;
import ct.net.Connect;
import ct.net.DialogLastInfoConnexion;
import ct.net.FicheConnexion;
import ct.net.Status;
import ct.sun.PButton;
import ct.sun.PCheckBoxMenuItem;
import ct.sun.PFrame;
import ct.sun.PLabel;
import ct.sun.PMenu;
import ct.sun.PMenuBar;
import ct.sun.PMenuItem;
import ct.sun.PNode;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PTabbedPane;
import ct.sun.PToolBar;
import ct.sun.PTree;
import ct.util.BorderBackground;
import ct.util.Browser;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.PFileChooserWorkspace;
import ct.util.PFileFilter;
import ct.util.PObj2Xml;
import ct.util.PXml2Obj;
import ct.util.SortVector;
import ct.util.Tools;
import ct.util.XSL2HTML;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Programme principale de CodeTest Object de type PFrame
 */
public class Go extends PFrame {
    /**
     * Listener
     */
    WindowAdapter windowListener = null;
    /**
     * Listener
     */
    ActionListener actionListener = null;
    /**
     * Listener
     */
    ChangeListener changeListener = null;
    /**
     * Icon
     */
    private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
    /**
     * Icon
     */
    private ImageIcon iconExit = Tools.getImageFromJar("exit.gif");
    /**
     * Icon
     */
    private ImageIcon iconNew = Tools.getImageFromJar("new.png");
    /**
     * Icon
     */
    private ImageIcon iconNew24 = Tools.getImageFromJar("new24.png");
    /**
     * Icon
     */
    private ImageIcon iconOpen = Tools.getImageFromJar("open.png");
    /**
     * Icon
     */
    private ImageIcon iconOpen24 = Tools.getImageFromJar("open24.png");
    /**
     * Icon
     */
    private ImageIcon iconOpen48 = Tools.getImageFromJar("open48.png");
    /**
     * Icon
     */
    private ImageIcon iconSave = Tools.getImageFromJar("save.png");
    /**
     * Icon
     */
    private ImageIcon iconSave24 = Tools.getImageFromJar("save24.png");
    /**
     * Icon
     */
    private ImageIcon iconInsert = Tools.getImageFromJar("RowInsertAfter.gif");
    /**
     * Icon
     */
    private ImageIcon iconInsert24 = Tools.getImageFromJar("RowInsertAfter24.gif");
    /**
     * Icon
     */
    private ImageIcon iconDelete = Tools.getImageFromJar("RowDelete.gif");
    /**
     * Icon
     */
    private ImageIcon iconDelete24 = Tools.getImageFromJar("RowDelete24.gif");
    /**
     * Icon
     */
    private ImageIcon iconTypeStandard = Tools.getImageFromJar("typeStandard.png");
    /**
     * Icon
     */
    private ImageIcon iconTypeQcm = Tools.getImageFromJar("typeQcm.png");
    /**
     * Icon
     */
    private ImageIcon iconTypeGap = Tools.getImageFromJar("typeGap.png");
    /**
     * Icon
     */
    private ImageIcon iconWizard24 = Tools.getImageFromJar("wizard24.png");
    /**
     * Icons for the runners tab, the stadium tab, the history and exercise tabs, the
     * Previous/Next/Validate buttons, the zoom menu item and the mail button; all are read from
     * the jar when the frame is built.
     */
    private ImageIcon iconRunner = Tools.getImageFromJar("runner.gif");
    private ImageIcon iconStadium = Tools.getImageFromJar("stadium.gif");
    private ImageIcon iconHistory = Tools.getImageFromJar("contents.png");
    private ImageIcon iconPlay = Tools.getImageFromJar("play24.png");
    private ImageIcon iconBack = Tools.getImageFromJar("back.png");
    private ImageIcon iconForward = Tools.getImageFromJar("forward.png");
    private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
    private ImageIcon iconZoom = Tools.getImageFromJar("zoom.png");
    private ImageIcon iconMail = Tools.getImageFromJar("mail_generic.png");

    /**
     * Image drawn behind the runners tab; ImageIO reads it each time addTabUsersTest builds that
     * tab, and a read failure only leaves the panel without its background border.
     */
    private URL urlBackground = Tools.getUrlImageFromJar("backgroundTest.png");
    /**
     * Icon CT
     */
    private Image iconCt = Tools.getImageFromJar("icon_ct.gif").getImage();
    /**
     * @label DataFiche
     */
    public static Vector data;
    /**
     * Onglet sélectionné
     *
     * @directed
     */
    private static int selectedOngletElement = 0;
    /**
     * Index de l'onglet sélectionné dans le PComposant de type PTABLE (contenant
     * le titre)
     */
    public static int selectedOngletComposantElementTitle = 0;
    /**
     * Index de l'onglet sélectionné dans le PComposant de type PTABLE (contenant
     * la question)
     */
    public static int selectedOngletComposantElementQuestion = 0;
    /**
     * Index de l'onglet sélectionné dans le PComposant de type PTABLE (contenant
     * les réponses)
     */
    public static int selectedOngletComposantElementReponse = 0;
    /**
     * Libellé avec la position de l'enregistrement
     */
    private PButton labelEnreg;
    /**
     * Libellé du type d'exercice
     */
    private PLabel typeExercice;
    /**
     * Position de l'enregistrement
     */
    private int numeroFicheActuel = 1; // par défaut
    /**
     * Status code sent to the server in each connection record. It is set to Status.play when a
     * record is shown, Status.cancel on cancel and Status.end on validation, and getFicheConnexion
     * adds duration and score only for Status.end.
     */
    public int statusActuel = 0;
    /**
     * Type de question en cours
     */
    private UI_standard typeQuestionUIActuel;
    /**
     * PPanel avec les boutons Précédent/Suivant...
     */
    private PPanel panelChoix;
    /**
     * fichier en mémoire
     */
    private File fileImport;
    /**
     * Clé de gestion de langue
     */
    private static String langKey = "Go";
    /**
     * PPanel principal de jeu
     */
    private PPanel panelPlay = null;
    private File fileActuel;
    // TAGS
    public static String xml_REPONSEUSER = "answerUser";
    /**
     * Element holding the string "true" or "false" under the key "boolean"; getScore counts the
     * records whose value is "true".
     */
    public static String xml_REPONSEUSERGOOD = "isGood";
    /**
     * Element holding the one-based record number under the key "num", rewritten by saveUItoModele
     * each time a record is left.
     */
    public static String xml_NUM = "num";
    /**
     * nom de l'exercice
     */
    private String nameExercice = "";
    /**
     * engine*
     */
    private Engine engine = null;
    /**
     * Config
     */
    Config config = null;
    /**
     * Msg
     */
    private Msg msg = null;
    /**
     * PTree arbo
     */
    private PTree treeHistory = null;
    /**
     * En mode zoom (évaluation)
     */
    private boolean zoom = false;
    /**
     * Read from the configuration at construction and saved back when the menu check box changes;
     * when set, showing record 1 switches to zoom, so each new test starts with only the play
     * panel in the window.
     */
    private boolean zoomOnStart = false;
    /**
     * PTabbedPane : onglets des users (stade / test en cours)*
     */
    private PTabbedPane ongletsInternet = null;
    /** PTabbedPane : onglets Exercices/Historique* */
    private PTabbedPane ongletsFiles = null;
    /**
     * Chrono
     */
    private Chrono chrono = null;
    /**
     * users en cours
     */
    private GestionPistes usersTest = null;
    /**
     * * users de l'élément stadium*
     */
    private UsersStadium usersStadium = null;
    /**
     * JSplitPane*
     */
    private JSplitPane splitOne = null;
    /**
     * PButton on online mode*
     */
    private PButton buttonConnect = null;
    /**
     * TIMER*
     */
    private TimerConnect timerConnect = null;
    /** Numéro du swf en erreur **/
    private int lastSWF_false;
    /** Numéro du swf en accord **/
    private int lastSWF_true;
    /** Indique si le swf de départ a déjà été joué **/
    private boolean lastSWF_start = false;
    // CONNEXION
    private Connect connect = null;

    // CONSTRUCTEURS
    public Go(Engine engine) {
        // The engine is given this frame before anything is displayed, so code that reaches it
        // through engine.getPFrame(), such as the Chrono built in startTest, gets this window.
        this.engine = engine;
        this.config = engine.getConfig();
        this.msg = engine.getMsg();
        engine.setPFrame(this);
        // data is static, so this assignment resets the records held under Go.data; the vector
        // stays empty until startTest loads a file.
        this.data = new Vector();
        zoomOnStart = config.isZoomOnStart();

        // CONNEXION INTERNET ?
        if (config.isInternet()) {
            // CONNEXION INTERNET YES
            connect = new Connect(engine);
            // The window is built only if the user confirms the stadium dialog; otherwise the
            // constructor returns without showing the frame.
            displayStadium();
        }
        else {
            // CONNEXION INTERNET NO
            display();
        }
    }

    // METHODES
    private void initLook() {
        // Loads the skin theme pack from lib/aqua.jar, relative to the working directory, and
        // installs the skin look and feel; a failure is logged at SEVERE and the current look
        // stays.
        try {
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("lib/aqua.jar"));
            UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
        }
        catch(Exception e) {
             engine.getLog().log(Level.SEVERE, msg.get("_049") + " lib/aqua.jar", e);
        }
    }

    /**
     * Switches the skin to the lib/modern.jar theme pack; stop calls it just before the window is
     * hidden and disposed, and errors are only logged.
     */
    private void exitLook() {
        try {
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("lib/modern.jar"));
            UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
        }
        catch(Exception e) {
             engine.getLog().log(Level.SEVERE, msg.get("_049") + " lib/aqua.jar", e);
        }
    }

    /**
     * Display the application
     */
    private void display() {

        // The look and feel is installed before any component is created, so every component built
        // below takes the skin.
        initLook();

        // Closing the window goes through exit and thus stop, so the user is removed from the
        // server and the timer halted before the frame is disposed.
        windowListener = new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                exit();
            }
        };

        this.addWindowListener(windowListener);

        // ACTIONS
        actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // One listener serves every menu item and dispatches on the action command string
                // set in initMenuBar.
                String actionCommand = actionEvent.getActionCommand();

                if(actionCommand.equals("QUITTER")) {
                    exit();
                }
                if(actionCommand.equals("READ")) {
                    read();
                }

                // The F5 key or the menu item toggles zoom; refreshZoom then rebuilds the content
                // pane with either the play panel alone or the full split layout.
                if(actionCommand.equals("ZOOM")) {
                    if(zoom)
                        zoom = false;
                    else
                        zoom = true;

                    refreshZoom();
                }

                // The check box state is stored and written to the configuration at once, so it
                // holds for the next record 1 shown and on the next start.
                if(actionCommand.equals("ZOOMONSTART")) {
                    if(((PCheckBoxMenuItem)actionEvent.getSource()).isSelected()) {
                        zoomOnStart = true;
                    }
                    else {
                        zoomOnStart = false;
                    }
                    config.setZoomOnStart(zoomOnStart);
                    config.saveConfiguration();
                }

                if(actionCommand.equals("APROPOS")) {
                    new Logo(engine, Go.this, "", true);
                }

            }
        };

        // The play panel starts with the top panel holding the record position button; the test
        // views, reports and navigation row are later placed in it.
        panelPlay = new PPanel();
        panelPlay.setLayout(new BorderLayout());
        panelPlay.add(getPanelHaut(), BorderLayout.NORTH);

        // ONGLETS PRINCIPAUX
        initOngletsFiles();
        if (config.isInternet()) {
            initOngletUsers();
        }

        refreshZoom();
        setJMenuBar(initMenuBar());

        setIconImage(iconCt);
        String app = config.getApplicationNameAndVersion();
        setTitle(app + " - " + msg.get("_045"));

        // The frame is first sized to the screen size held in Tools and then maximized once shown.
        setSize(Tools.SCREEN_WIDTH, Tools.SCREEN_HEIGHT);

        setVisible(true);
        setExtendedState(PFrame.MAXIMIZED_BOTH);
    }

    /**
     * Shows the modal stadium dialog with the stadium saved in the configuration preselected. Only
     * if it closes with exitcode set is the choice saved, the main window built and the connection
     * timer started; the timer is created after display so it receives the users tab pane that
     * initOngletUsers built.
     */
    private void displayStadium() {
        DialogStadium stadium = new DialogStadium(engine, this, msg.get("_126"), true, connect);

        String s = config.getStadium();
        if (Tools.nonVide(s)) {
            stadium.setStadiumSelect(s);
        }

        stadium.setVisible(true);
        if (stadium.exitcode) {
            config.setStadium(stadium.getStadiumSelect());
            config.saveConfiguration();
            this.display();
            // Controle connexions
            timerConnect = new TimerConnect(ongletsInternet, this);
        }

    }

    /**
     * @return JPanel
     */
    private PPanel getPanelHaut() {
        // labelEnreg is hidden here and shown by displayFiche once it has text to display.
        PPanel panelHaut = new PPanel();
        panelHaut.setLayout(new FlowLayout());

        // Libellé du nombre d'enregistrements
        labelEnreg = new PButton("");
        panelHaut.add(labelEnreg);
        labelEnreg.setVisible(false);

        typeExercice = new PLabel();

        return panelHaut;
    }

    /**
     * Tab 0 lists the exercise files of the workspace and tab 1 the dated report history; only the
     * history tree is kept in a field, because endTest rebuilds it after each run.
     */
    private void initOngletsFiles() {
        ongletsFiles = new PTabbedPane();
        ongletsFiles.addTab(msg.get("_064"), iconPlay, getTree(1));
        treeHistory = getTree(2);
        ongletsFiles.addTab(msg.get("_065"), iconHistory, treeHistory);
    }

    /**
     * Builds the users pane for connected mode: a status button that RefreshInfoConnexion updates,
     * a mail button and the table of users in the chosen stadium, all placed in the first tab
     * titled with the stadium name.
     */
    private void initOngletUsers() {

        // ONGLETS POUR LES USERS
        ongletsInternet = new PTabbedPane();
        ongletsInternet.setOpaque(false);

        // Connexion au serveur
        buttonConnect = new PButton("Connexion en cours...");
        connect.setRefreshInfoConnexion(new RefreshInfoConnexion(engine, buttonConnect));

        // CREATION DE L'ONGLET STADIUM (une fois connecté)
        usersStadium = new UsersStadium(engine);
        // The stadium users are requested with the start-connection status; the reply is handled
        // by AfterConnexionRefreshUserStadium, which receives the users table holder and the tab
        // pane.
        refreshListUserInStadium(true);

        PPanel panel = new PPanel(new BorderLayout());
        PToolBar toolbar = new PToolBar();

        Tools.setFixedSize(buttonConnect, 150, 28);

        buttonConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DialogLastInfoConnexion dialog = new DialogLastInfoConnexion(engine, Go.this, "info connexion", true);
                dialog.setVisible(true);
            }
        });

        toolbar.add(buttonConnect);

        JButton mail = new JButton(iconMail);
        mail.setToolTipText(msg.get("_113"));
        mail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Vérification login
                if (Tools.vide(usersStadium.getSelectUser())) {
                    engine.getLog().log(Level.INFO, msg.get("_124"), e);
                    return;
                }

                DialogSendMessage dialog = new DialogSendMessage(engine, Go.this, msg.get("_121"), true);
                dialog.setDestinataire(usersStadium.getSelectUser());
                dialog.setVisible(true);
                // The message is sent only if the dialog closes with exitcode set.
                if (dialog.exitcode) {
                    connect.sendMessage(dialog.getMessage(), null);
                }

            }
        });

        toolbar.add(mail);

        panel.add(new PScrollPane(usersStadium.getTable()), BorderLayout.CENTER);
        panel.add(toolbar, BorderLayout.NORTH);

        // The tab title is the stored stadium text before its '(' character, so a value "North
        // (12)" gives "North "; a value without '(' makes indexOf return -1 and substring throw.
        String stadium = config.getStadium();
        int posi = stadium.indexOf('(');

        ongletsInternet.addTab(stadium.substring(0, posi), iconStadium, panel);

    }

    /**
     * Sends the current connection record to the server to fetch the users of the stadium; with
     * startConnexion true the record's status is set to Status.startConnexion first. It uses
     * connect, so it applies to connected mode only.
     */
    public void refreshListUserInStadium(boolean startConnexion) {
        FicheConnexion fiche = getFicheConnexion();
        if (startConnexion) {
            fiche.putStatus(Status.startConnexion + "");
        }
        connect.selectUserInStadium(fiche, new AfterConnexionRefreshUserStadium(engine, this, usersStadium, ongletsInternet, config));
    }

    /**
     * Ajoute l'onglet des users en cours de test
     */
    private void addTabUsersTest() {

        // CREATION DU PANEL DES USERS
        usersTest = new GestionPistes(engine);

        // The runners panel is shown in a transparent scroll pane with vertical scrolling only, so
        // the background image border of panelUser shows through behind the runners.
        PScrollPane scroll = new PScrollPane(usersTest.getPanelPistes());
        scroll.setBackground(null);
        scroll.setOpaque(false);
        scroll.setHorizontalScrollBarPolicy(PScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.getViewport().setOpaque(false);

        PPanel panelUser = new PPanel(new BorderLayout());
        try {
            panelUser.setBorder(new BorderBackground(ImageIO.read(urlBackground)));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        panelUser.add(scroll, BorderLayout.CENTER);

        // Added as the second tab with no title; updateOngletsInternet later sets its title to the
        // exercise name.
        ongletsInternet.addTab("", iconRunner, panelUser);

    }

    /**
     * @return PTree
     */
    private PTree getTree(int type) {
        // Type 1 builds the tree of exercise files under the workspace path; type 2 builds the
        // report tree grouped by date, read from the stats path followed by Config.extHtm. Any
        // other type gives an empty tree. The hidden root is expanded so its children are visible
        // at once.
        PTree ptree = new PTree("root");
        ptree.setDragEnabled(true);

        String ext = "";
        File work = null;

        if(type == 1) { // file
            ptree.addMouseListener(new MLTree(ptree, 1).getML());
            ext = Config.extQst;
            work = new File(config.getPathWorkspace());
            generateArbo(work, new PFileFilter(ext), ptree.getRootNode());
        }

        if(type == 2) { // history

            ptree.addMouseListener(new MLTree(ptree, 2).getML());
            ext = Config.extHtm;
            work = new File(config.getPathStats() + Config.extHtm);
            generateArboHistory(work, new PFileFilter(ext), ptree.getRootNode());
        }

        ptree.setRootVisible(false);
        ptree.expandPath(new TreePath(ptree.getRootNode().getPath()));
        return ptree;
    }

    /**
     * Double-click handler for one tree; the type given matches getTree's type and chooses between
     * starting a test and showing a report.
     */
    public class MLTree {
        public PTree tree = null;
        public int type = 0;

        public MLTree(PTree p, int type) {
            tree = p;
            this.type = type;
        }

        public MouseListener getML() {
            MouseListener ma = new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if(e.getClickCount() == 2) {
                        if(e.getButton() == MouseEvent.BUTTON1) {
                            TreePath treePath = tree.getSelectionPath();
                            if(treePath == null)
                                return;

                            // The file path is rebuilt from the tree path: the root at index 0 is
                            // skipped and the other node names are joined with '/' after the
                            // workspace path, which is used as a prefix without adding a
                            // separator. A selection root > maths > add gives the workspace path +
                            // "maths/add", and as a leaf it then gets "." and Config.extQst
                            // appended.
                            String path = "";
                            if(type == 1) {
                                path = config.getPathWorkspace();
                                PNode node = (PNode)treePath.getLastPathComponent();
                                for(int i = 1; i < treePath.getPath().length; i++) {
                                    path += treePath.getPath()[i];
                                    if(i < treePath.getPath().length - 1)
                                        path += "/";
                                }

                                if(node.isLeaf()) {
                                    path += "." + Config.extQst;
                                    File xml = new File(path);
                                    startTest(xml);
                                }
                            }

                            // History leaves carry the report file name as their value, set in
                            // generateArboHistory, so the path is the stats path + "htm/" + that
                            // name; date nodes have children and are not opened.
                            if(type == 2) {
                                path = config.getPathStats();
                                PNode node = (PNode)treePath.getLastPathComponent();
                                path += "htm/" + node.getValue();
                                if(node.isLeaf()) {
                                    readHTM(path);
                                }
                            }
                        }
                    }
                }
            };
            return ma;
        }

        /**
         * Replaces everything in the play panel with the report view of the given HTML file,
         * leaving the chrono and the current record number unchanged.
         */
        public void readHTM(String path) {
            panelPlay.removeAll();
            DisplayReport report = new DisplayReport(engine, path);
            panelPlay.add(report.getPanel(), BorderLayout.CENTER);
            panelPlay.revalidate();
        }
    }

    /**
     * PPanel du choix Précédent/Valider...
     */
    private PPanel getPanelChoix() {

        // Builds the navigation row from numeroFicheActuel and data.size(). With 5 records, record
        // 1 shows 1/5 and Next; record 3 shows Previous, 3/5 and Next; record 5 shows Previous,
        // 5/5 and Validate. A one-record test shows only 1/1 and Validate. Cancel is always placed
        // on the right.
        Vector v = new Vector();

        // Bouton précédent
        if(numeroFicheActuel > 1) {
            PButton precedente = new PButton(msg.get("_068"), iconBack);
            precedente.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The answers are saved before the index moves, because saveUItoModele writes
                    // through getModele(), which reads numeroFicheActuel.
                    saveUItoModele(numeroFicheActuel);
                    numeroFicheActuel--;
                    displayFiche();
                }
            });
            v.add(precedente);
        }

        // LABEL (1/5)
        PLabel labelPosition = new PLabel();
        labelPosition.setOpaque(false);
        labelPosition.setText(numeroFicheActuel + "/" + data.size());
        v.add(labelPosition);

        // Bouton suivant
        if(numeroFicheActuel < data.size()) {
            PButton suivante = new PButton(msg.get("_069"), iconForward);
            suivante.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    saveUItoModele(numeroFicheActuel);
                    numeroFicheActuel++;
                    displayFiche();
                }
            });
            v.add(suivante);
        }

        // Bouton valider
        if(numeroFicheActuel == data.size()) {
            PButton valider = new PButton(msg.get("_070"), iconOK);
            valider.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The last record's answers must be stored before endTest, since getScore
                    // reads the verdict element of every record.
                    saveUItoModele(numeroFicheActuel);
                    endTest();
                }
            });
            v.add(valider);
        }

        PButton annuler = new PButton(msg.get("_039"), iconCancel);
        annuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelTest();
            }
        });

        Vector vv = new Vector();
        vv.add(annuler);

        PPanel panelAll = new PPanel(new BorderLayout());
        panelAll.add(Tools.panelLigne(v, FlowLayout.CENTER), BorderLayout.CENTER);
        panelAll.add(Tools.panelLigne(vv, FlowLayout.CENTER), BorderLayout.EAST);

        return panelAll;

    }

    /**
     * Wraps displayFiche(int) for the button listeners, which cannot throw checked exceptions;
     * failures are logged at SEVERE.
     */
    private void displayFiche() {
        try {
            displayFiche(numeroFicheActuel);
        }
        catch(Exception e) {
            engine.getLog().log(Level.SEVERE, "Error load record", e);
        }
    }

    /**
     * Loads an exercise file and starts a new run. A running chrono is stopped, the records
     * replace data, the exercise name is taken from the file name, and record 1 is shown before a
     * new chrono starts. Setting splitOne's divider to 0 hides the file tabs during the test. Any
     * exception is logged, and the run stays as far as it got.
     */
    public void startTest(File xml) {
        try {

            // fin du chrono s'il existe
            if(chrono != null) {
                chrono.stop();
                chrono = null;
            }

            // ajout onglet si une connexion est requise
            if (config.isInternet() && ongletsInternet.getComponentCount() == 1) {
                this.addTabUsersTest();
                ongletsInternet.setSelectedIndex(1);
            }

            ReadData r = new ReadData(engine, xml);
            this.data = r.getData();
            String app = config.getApplicationNameAndVersion();
            setTitle(app + " - " + msg.get("_045") + " [" + xml.getAbsolutePath() + "]");
            this.nameExercice = xml.getName();
            // Only the part before the first dot is kept, so a file named a.b.x gives "a"; a name
            // with no dot makes indexOf return -1, and the resulting exception is logged by the
            // catch below.
            int posiPoint = nameExercice.indexOf(".");
            this.nameExercice = nameExercice.substring(0, posiPoint);
            // libération du panel
            panelPlay.removeAll();
            // Reset before displayFiche, whose getModele call reads it.
            numeroFicheActuel = 1;
            // update onglets Users
            if (config.isInternet()) {
                updateOngletsInternet();
            }
            // affichage de la première fiche
            displayFiche();
            // start du chrono
            chrono = new Chrono(engine.getPFrame());
            chrono.start();
            splitOne.setDividerLocation(0);
        }
        catch(Exception e) {
            engine.getLog().log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Aborts the run: stops the chrono, clears the play panel, leaves zoom and reopens the file
     * tabs, then reports the cancel status. The records and the exercise name stay in memory, and
     * the -1 position is what the server receives as the question number.
     */
    private void cancelTest() {
        // arrêt du chrono
        chrono.stop();
        // libération du panel
        panelPlay.removeAll();
        panelPlay.revalidate();
        zoom = false;
        refreshZoom();
        splitOne.setDividerLocation(150);
        numeroFicheActuel = -1;
        statusActuel = Status.cancel;
        sendInfoUser();
    }

    /**
     * Finishes the run. The count for this exercise, read from count.xml and increased, gives the
     * file suffix: the third run of "lesson" writes lesson~3.xml and lesson~3.htm in the htm
     * folder of the stats path. The XML holds the records with their answers plus the score and
     * duration, and XSL2HTML turns it into the HTML report using bin/report.xsl.
     */
    private void endTest() {

        // arrêt du chrono
        chrono.stop();

        // enregistrement du nombre de fois pour ce test
        Hashtable count = this.readCountFile();
        // A missing entry means a first run, so the count starts at 1; a stored "2" becomes 3.
        int compte = 1;
        if (count.get(nameExercice) != null) {
            String s = (String) count.get(nameExercice);
            compte = Integer.parseInt(s) + 1;
        }

        count.put(nameExercice, compte + "");
        saveCountFile(count);

        // stockage des résultats
        String file = config.getPathStats();
        String cheminFullXML = file + "htm/" + nameExercice + "~" + compte + ".xml";
        Hashtable param = new Hashtable();
        param.put("score", getScore() + "");
        param.put("time", chrono.getDurationString());

        // The result XML must be written before the conversion, which reads it back by path.
        new WriteData(data, param, new File(cheminFullXML));

        // Conversion XML2HTML
        Hashtable h = new Hashtable();
        h.put("FILEXML", cheminFullXML);
        h.put("FILEXSL", "bin/report.xsl");
        String cheminFullHTML = file + "htm/" + nameExercice + "~" + compte + ".htm";
        h.put("FILEHTM", cheminFullHTML);
        new XSL2HTML(h);

        panelPlay.removeAll();

        Browser b = new Browser(engine, "", "", Browser.backgroundReport);
        // The animation is chosen from the score by getFileSWF and taken from the swf directory in
        // the configuration; the browser component is placed above the report.
        String pathVideo = config.getCurrentDirectory("swf") + getFileSWF(getScore());
        panelPlay.add(b.setPathVideoFile(pathVideo), BorderLayout.NORTH);
         
        DisplayReport report = new DisplayReport(engine, cheminFullHTML);
        panelPlay.add(new PScrollPane(report.getPanel()), BorderLayout.CENTER);
        panelPlay.revalidate();

        zoom = false;
        refreshZoom();
        numeroFicheActuel = 1;

        // rafraichissement de l'arbo de l'historique
        File work = new File(config.getPathStats() + Config.extHtm);
        treeHistory.getRootNode().removeAllChildren();
        generateArboHistory(work, new PFileFilter(Config.extHtm), treeHistory.getRootNode());
        treeHistory.reload();

        splitOne.setDividerLocation(150);
        numeroFicheActuel = -1;

        statusActuel = Status.end;
        // pistes et podium uniquement en mode connecté
        if (usersTest != null) {
            Piste pistePseudo = usersTest.getPiste(config.getUserName());
            pistePseudo.stopRunner();

            new ThreadStartPodium();
        }

    }

    /**
     * Picks the animation to play. The first call of the window's life gives start.swf whatever
     * the score. Later calls rotate by score: above 50, true-01 to true-03 in turn; otherwise
     * false-01 each time, since its maximum is 1. Scores 80, 90, 70, 60 after the start give
     * true-01, true-02, true-03, true-01. The counters are fields, so the rotation carries over
     * between tests.
     */
    private String getFileSWF(int score) {
        String swf = "";
        if (!lastSWF_start) {
            swf = "start.swf";
            lastSWF_start = true;
            return swf;
        }
        int maxiTrue = 3;
        int maxiFalse = 1;
        int num = 0;
        if (score > 50) {
            if (lastSWF_true == maxiTrue) {
                num = 1;
            }
            else {
                num = lastSWF_true + 1;
            }
            lastSWF_true = num;
            swf = "true-0" + num + ".swf";
        }
        else {
            if (lastSWF_false == maxiFalse) {
                num = 1;
            }
            else {
                num = lastSWF_false + 1;
            }
            lastSWF_false = num;
            swf = "false-0" + num + ".swf";
        }
        return swf;
    }
    
    /**
     * Runs on its own thread: it pauses the connection timer, waits 5 seconds, then, back on the
     * Swing thread and unless the window was closed meanwhile, sends the status and restarts the
     * timer. This keeps the Swing thread free during the wait.
     */
    private class ThreadStartPodium {
        /**
         * Thread built in init and started by the constructor, so creating the object is all a
         * caller has to do.
         */
        public Thread t = null;
        
        
        
        ThreadStartPodium() {
            init();
            t.start();
        }
        
        private void init() {
            t = new Thread(new Runnable() {
               public void run() {
                   timerConnect.stop();
                   Tools.sleep(5000L);
                   SwingUtilities.invokeLater(new Runnable() {
                       public void run() {
                           // isDisplayable turns false once stop has disposed the frame; returning
                           // then keeps the timer, which stop already halted, from being started
                           // again.
                           if (!isDisplayable()) return;
                           sendInfoUser();
                           timerConnect.start();
                       }
                   });
                }
            });    
        }
        
    }

    /**
     * Shows one-based record numero of data. The question UI class is found by name, so a record
     * whose getXMLType() returns T loads ct.navigateur.UI.UI_T, which must extend UI_standard. The
     * new UI fills the centre, a fresh navigation row fills the south, and the record is then
     * handed to the UI through readModeleToUI.
     */
    public void displayFiche(int numero) throws Exception {
        this.numeroFicheActuel = numero;

        // zoom on start
        if (zoomOnStart && numeroFicheActuel == 1) {
            zoom = true;
            refreshZoom();
        }

        // Position de la fiche dans tous les enregistrements
        labelEnreg.setText(msg.get("_016") + numero + " / " + data.size());

        labelEnreg.updateUI();
        labelEnreg.setOpaque(false);
        labelEnreg.setVisible(true);

        // suppression de l'ancien PPanel du centre
        if(typeQuestionUIActuel != null) {
            panelPlay.removeAll();
        }

        UI_standard ui = null;

        // type de question ?
        String className = "ct.navigateur.UI.UI_" + getModele().getXMLType();

        // instanciation en fonction du type de question
        try {
            ui = (UI_standard)Tools.createInstance(className);
            ui.setParent(this);
            ui.setEngine(engine);
        }
        catch(Exception e) {
            engine.getLog().log(Level.SEVERE, "class not found : " + className, e);
        }

        // création de l'interface
        ui.make();

        // ajout du nouveau panel
        panelPlay.add(new PScrollPane(ui), BorderLayout.CENTER);
        panelPlay.updateUI();

        typeQuestionUIActuel = ui;

        // recréation du panelChoix
        if(panelChoix != null) {
            panelPlay.remove(panelChoix);
        }
        panelChoix = getPanelChoix();
        panelPlay.add(panelChoix, BorderLayout.SOUTH);

        // remplissage des différents composants de l'interface
        readModeleToUI();

        this.numeroFicheActuel = numero;
        // The play status is sent to the server each time a record is shown. The server is only called
        // in connected mode.
        statusActuel = Status.play;
        sendInfoUser();
    }

    /**
     * Stores the user's answers in the current record; getModele uses numeroFicheActuel, and the
     * callers pass that same value as numero. Old answer, verdict and number elements are deleted
     * first, so leaving and returning to a record does not pile up answers. Each answer string
     * becomes its own answerUser element under the text key, and the verdict is stored as "true"
     * or "false" under "boolean".
     */
    private void saveUItoModele(int numero) {
        if(typeQuestionUIActuel != null) {

            // on commence par supprimer les anciennes réponses enregistrés
            getModele().deleteElement(xml_REPONSEUSER);
            getModele().deleteElement(xml_REPONSEUSERGOOD);
            getModele().deleteElement(xml_NUM);
            
            // on  va rechercher les réponses du User
            Vector list = typeQuestionUIActuel.getReponseUser();
            for(int i = 0 ; i < list.size() ; i++) {
                Hashtable answerUser = new Hashtable();
                answerUser.put(Composants.xml_TEXTE,(String)list.elementAt(i));
                getModele().setElement(xml_REPONSEUSER, answerUser);
            }
            // est-ce la bonne réponse ?
            Hashtable answerUserGood = new Hashtable();
            // Standard and reorder records share the text comparison; QCM compares choice by
            // choice, and gap compares gap by gap.
            if(getModele().getXMLType().equals(Modele_standard.xml_type)|| getModele().getXMLType().equals(Modele_reorder.xml_type))
                answerUserGood.put("boolean",isAnswerGoodStandard() + "");
            if(getModele().getXMLType().equals(Modele_qcm.xml_type))
                answerUserGood.put("boolean",isAnswerGoodQCM() + "");
            if(getModele().getXMLType().equals(Modele_gap.xml_type))
                answerUserGood.put("boolean",isAnswerGoodTrou() + "");
            getModele().setElement(xml_REPONSEUSERGOOD, answerUserGood);
            
            Hashtable num = new Hashtable();
            num.put("num",numero + "");
            getModele().setElement(xml_NUM, num);

        }
    }

    /**
     * Vérification des réponses pour une question standard
     */
    private boolean isAnswerGoodStandard() {
        // Only the first user answer is checked. Each possible answer is stored as HTML, so its
        // plain text is extracted and compared with equals; the first match returns true, and if
        // none matches the result is false.
        Vector listReponsePossible = getModele().getElements(Modele_standard.xml_REPONSE);
        for(int i = 0 ; i < listReponsePossible.size() ; i++) {
            Hashtable h = (Hashtable)listReponsePossible.elementAt(i);
            HTMLDocument htmldoc = Tools.convertString2HtmlDoc((String)h.get(Composants.xml_TEXTE));
            String rep = "";
            try {
                rep = htmldoc.getText(0,htmldoc.getLength());
            }
            catch(Exception e) {
                // pas normal
            }
            Vector repUser = typeQuestionUIActuel.getReponseUser();
            if(((String)repUser.elementAt(0)).equals(rep)) {
                // une des réponses possibles correspond
                return true;
            }
        }
        return false;
    }

    /**
     * Vérification des réponses pour un QCM
     */
    private boolean isAnswerGoodQCM() {
        // Compares the user's answer at each index with the ok value of the choice at the same
        // index, so getReponseUser must give one entry per choice in the same order. A single
        // mismatch makes the result false, and an empty answer list returns false at once.
        boolean ok = true;
        Vector repUser = typeQuestionUIActuel.getReponseUser();
        if(repUser.size() == 0)
            return false;
        Vector listReponsePossible = getModele().getElements(Modele_standard.xml_REPONSE);
        for(int i = 0 ; i < listReponsePossible.size() ; i++) {
            Hashtable h = (Hashtable)listReponsePossible.elementAt(i);
            String rep = (String)h.get(Modele_qcm.xml_OK);
            if(((String)repUser.elementAt(i)).equals(rep)) {
            }
            else {
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Vérification des réponses pour un Trou
     */
    private boolean isAnswerGoodTrou() {
        // Responses are sorted by gap number, compared as numbers, so the accepted answers of one
        // gap sit together. Each new gap number opens a verdict slot at "0", which turns "1" if
        // the user's answer for that gap equals any accepted text. User answers are matched by the
        // gap's rank after sorting, so gaps numbered 1 and 3 read answers 0 and 1. If gap 1
        // accepts "cat" or "kitten" and gap 2 accepts "dog", the answers kitten, dog give slots
        // 1,1 and true, while cat, wolf give 1,0 and false.
        Vector repUser = typeQuestionUIActuel.getReponseUser();

        Vector vReponses = getModele().getElements(Modele_standard.xml_REPONSE);
        SortVector s = new SortVector(vReponses, Modele_gap.xml_numgap, SortVector.cleStringNumerique);
        vReponses = s.sortElementHashtable();
        int avant = 0;

        int numAvant = -1;
        int trou = -1;
        Vector verdictByTrou = new Vector();

        // boucle des réponses
        for(int i = 0 ; i < vReponses.size() ; i++) {
            Hashtable h = (Hashtable)vReponses.elementAt(i);

            int num = Integer.parseInt((String)h.get(Modele_gap.xml_numgap));

            if(num != numAvant) { // un nouveau trou
                verdictByTrou.addElement("0");
                numAvant = num;
                trou++;
            }

            HTMLDocument htmldoc = Tools.convertString2HtmlDoc((String)h.get(Composants.xml_TEXTE));
            String rep = "";
            try {
                rep = htmldoc.getText(0,htmldoc.getLength());
            }
            catch(Exception e) {
                // pas normal
            }

            if(((String)repUser.elementAt(trou)).equals(rep)) {
                verdictByTrou.setElementAt("1", trou);
            }

        }

        boolean ok = true;
        for(int i = 0 ; i < verdictByTrou.size() ; i++) {
            String u = (String)verdictByTrou.elementAt(i);
            if(u.equals("0"))
                ok = false;
        }

        return ok;

    }

    private void readModeleToUI() throws Exception {
        typeQuestionUIActuel.setDataFiche(getModele());
    }

    /**
     * Records are stored zero-based while numeroFicheActuel is one-based, so this is only valid
     * while the position is between 1 and data.size(); cancelTest and endTest set it to -1.
     */
    private Modele_standard getModele() {
        return (Modele_standard)data.elementAt(numeroFicheActuel - 1);
    }

    /**
     * Replaces the current record with a new empty model of the given type; the standard, qcm and
     * gap types are handled, and any other string leaves the record unchanged.
     */
    private void setType(String type) {
        if(type.equals(Modele_standard.xml_type)) {
            Modele_standard modele = new Modele_standard();
            data.setElementAt(modele, numeroFicheActuel - 1);
        }

        if(type.equals(Modele_qcm.xml_type)) {
            Modele_qcm modele = new Modele_qcm();
            data.setElementAt(modele, numeroFicheActuel - 1);
        }

        if(type.equals(Modele_gap.xml_type)) {
            Modele_gap modele = new Modele_gap();
            data.setElementAt(modele, numeroFicheActuel - 1);
        }

    }

    /**
     * Prints each component of the play panel with its index to standard output.
     */
    private void contenuPanelGeneral() {
        Component[] listeComponent = panelPlay.getComponents();
        System.out.println("Contenu de ce PPanel :");
        for(int n = 0 ; n < listeComponent.length ; n++) {
            System.out.println(n + " : " + listeComponent[n]);
        }

    }

    /**
     * Quitte la session du navigateur
     */
    final void exit() {
        // The window close and the Quit menu item both end here.
        stop();
    }

    /**
     * @return PMenuBar
     */
    private PMenuBar initMenuBar() {
        // Each item only carries an action command; the shared actionListener must already exist,
        // and display creates it before calling this method.
        PMenuBar menuBar = new PMenuBar();

        PMenu menuFichier = new PMenu(msg.get("_002"));
        PMenuItem itemOpen = new PMenuItem(msg.get("_004"));
        itemOpen.setIcon(iconOpen);
        itemOpen.setActionCommand("READ");
        itemOpen.addActionListener(actionListener);
        menuFichier.add(itemOpen);

        menuFichier.addSeparator();

        PMenuItem itemQuitter = new PMenuItem(msg.get("_010"));
        itemQuitter.setIcon(iconExit);
        itemQuitter.setActionCommand("QUITTER");
        itemQuitter.addActionListener(actionListener);
        menuFichier.add(itemQuitter);

        menuBar.add(menuFichier);

        // MENU FENETRE
        PMenu menuFenetre = new PMenu(msg.get("_093"));
        menuFenetre.setMnemonic('V');

        PMenuItem itemZoom = new PMenuItem(msg.get("_094"));
        itemZoom.setIcon(iconZoom);
        // F5 with no modifier toggles zoom, so the play panel can be enlarged without opening the
        // menu.
        itemZoom.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        itemZoom.setActionCommand("ZOOM");
        itemZoom.addActionListener(actionListener);
        menuFenetre.add(itemZoom);

        final PCheckBoxMenuItem itemZoomOnStart = new PCheckBoxMenuItem(msg.get("_095"));
        itemZoomOnStart.setActionCommand("ZOOMONSTART");
        itemZoomOnStart.addActionListener(actionListener);
        menuFenetre.add(itemZoomOnStart);
        if (zoomOnStart) {
            itemZoomOnStart.setSelected(true);
        }
        else {
            itemZoomOnStart.setSelected(false);
        }

        menuBar.add(menuFenetre);

        PMenu menuAide = new PMenu(msg.get("_062"));
        menuAide.setMnemonic('A');

        PMenuItem itemAPropos = new PMenuItem(msg.get("_057"));
        itemAPropos.setActionCommand("APROPOS");
        itemAPropos.addActionListener(actionListener);
        menuAide.add(itemAPropos);
        menuBar.add(menuAide);

        return menuBar;

    }

    /**
     * Opens the workspace file chooser filtered on the exercise extension and starts a test only
     * if the dialog closes with exitcode set.
     */
    private void read() {
        PFileChooserWorkspace fChooser = new PFileChooserWorkspace(engine, new String[] { Config.extQst }, this, PFileChooserWorkspace.typeOpen);
        fChooser.setVisible(true);
        if(fChooser.exitcode) {
            File xml = fChooser.getSelectedFile();
            startTest(xml);
        }
    }

    public int getWidthPanelPlay() {
        return panelPlay.getWidth();
    }

    /**
     * Builds a new connection record from the configuration and the run state on each call.
     * Duration and score are added only for Status.end, which endTest sets after stopping the
     * chrono; in other states they are left out.
     */
    public FicheConnexion getFicheConnexion() {
        FicheConnexion fiche = new FicheConnexion();
        fiche.putSoftware(config.getApplicationName());
        fiche.putPseudo(config.getUserName());
        fiche.putStade(config.getStadium());
        fiche.putNumQuestion(numeroFicheActuel + "");
        fiche.putNameTest(nameExercice);
        fiche.putTotalQuestion(data.size() + "");
        if(statusActuel == Status.end) {
            fiche.putDuration(chrono.getDurationLong() + "");
        }
        fiche.putStatus(statusActuel + "");
        if(statusActuel == Status.end) {
            fiche.putScore(getScore() + "");
        }
        return fiche;
    }

    /**
     * Sends the current connection record to the server, and AfterConnexionRefreshUserTest handles
     * the reply.
     */
    public void sendInfoUser() {
        // pas de connexion en mode hors ligne
        if (connect == null) {
            return;
        }
        connect.selectUserInTest(getFicheConnexion(), new AfterConnexionRefreshUserTest(engine, this));
    }

    /**
     * Adds one node per entry accepted by the filter, named without the exercise extension, and
     * recurses into directories. A directory that yields no child removes its own node afterwards,
     * so empty folders drop out of the tree. A directory that cannot be listed returns early and
     * keeps its node, with no children.
     */
    public void generateArbo(File f, PFileFilter filter, PNode parent) {

        File[] files = f.listFiles(filter);
        if(files == null)
            return;

        for(int i = 0 ; i < files.length ; i++) {

            File fTmp = files[i];

            PNode n = new PNode(Tools.removeExtension(fTmp.getName(), Config.extQst), fTmp.isDirectory());
            parent.add(n);

            if(fTmp.isDirectory()) { // si c'est un répertoire
                generateArbo(fTmp, filter, n);
            }
        }

        // suppression du noeud s'il n'a pas de fils
        if(parent.getChildCount() == 0) {
            parent.removeFromParent();
        }

    }

    /**
     * Lists report files oldest first and groups them under date nodes. Each leaf shows the time,
     * " - " and the file name without extension cut at '~', so lesson~3.htm appears as the time
     * followed by " - lesson". The full file name is kept as the node value so the report can be
     * opened.
     */
    public void generateArboHistory(File f, PFileFilter filter, PNode parent) {

        File[] files = f.listFiles(filter);
        if(files == null)
            return;

        Arrays.sort(files, fileByLastModified);

        PNode dossierDate = null;
        Date lastDate = null;

        for(int i = 0 ; i < files.length ; i++) {

            File fTmp = files[i];

            // Files come sorted by modification time, so files with the same date follow each
            // other and share the date node created for the first of them.
            if(lastDate == null || !Tools.compareDate(lastDate, new Date(fTmp.lastModified()))) {
                Date d = new Date(fTmp.lastModified());
                String s = Tools.getFormatDate().format(d);
                dossierDate = new PNode(s);
                parent.add(dossierDate);
            }

            Date d = new Date(fTmp.lastModified());
            String time = Tools.getFormatTime().format(d);
            String nameToDisplay = Tools.removeExtension(fTmp.getName(), Config.extHtm);
            int tild = nameToDisplay.indexOf("~");
            if(tild > -1) {
                nameToDisplay = nameToDisplay.substring(0, tild);
            }
            PNode n = new PNode(time + " - " + nameToDisplay);
            n.setValue(fTmp.getName());
            dossierDate.add(n);
            lastDate = new Date(fTmp.lastModified());
        }

        // suppression du noeud s'il n'a pas de fils
        if(parent.getChildCount() == 0) {
            parent.removeFromParent();
        }

    }

    /**
     * Orders files by last modification time, oldest first, with equal times giving 0; comparing
     * with < and > avoids the overflow that subtracting two longs and casting to int could cause.
     */
    Comparator fileByLastModified = new Comparator() {
        public int compare(Object o1, Object o2) {
            File f1 = (File)o1;
            File f2 = (File)o2;
            long time1 = f1.lastModified();
            long time2 = f2.lastModified();
            if(time1 < time2) {
                return -1;
            }
            else {
                if(time1 > time2) {
                    return 1;
                }
                else {
                    return 0;
                }
            }
        }
    };

    /**
     * Writes count.xml under the stats path as a root element with one file element per exercise:
     * the exercise name as text and the run count in the count attribute. Entries with an empty
     * count are skipped. The whole file is rewritten, so the table passed in must hold every
     * exercise, as the one from readCountFile does.
     */
    private void saveCountFile(Hashtable h) {

        // fabrication du document à enregistrer
        Document doc = engine.getConfig().createDocument();
        Element root = doc.createElement("root");
        doc.appendChild(root);
        Enumeration en = h.keys();

        while(en.hasMoreElements()) {
            String key = (String)en.nextElement();
            Element composant = doc.createElement("file");
            String texte = (String)h.get(key);
            if(texte.equals(""))
                continue;

            composant.setAttribute("count", texte);
            Text text = doc.createTextNode(key);
            composant.appendChild(text);
            root.appendChild(composant);
        }

        // save
        String file = config.getPathStats() + "count.xml";
        PObj2Xml.writeXML(doc, new File(file));

    }

    /**
     * Reads count.xml back into a table mapping exercise names to count strings. Only element
     * children of root that have a text child are read. A missing file or a parse error yields an
     * empty table, with the error logged, so endTest then starts counting at 1.
     */
    public Hashtable readCountFile() {

        Hashtable h = new Hashtable();
        String c = config.getPathStats() + "count.xml";

        try {

            PXml2Obj file = new PXml2Obj(c);
            if(new File(c).exists()) {

                // Parcours de tous les éléments racine
                Node root = PXml2Obj.findNode(file.getDocument(), "root");
                NodeList map = root.getChildNodes();
                for(int i = 0 ; i < map.getLength() ; i++) {
                    Node n1 = map.item(i);
                    if(n1.getNodeType() == Node.ELEMENT_NODE) {
                        if(n1.getFirstChild() != null) {
                            NamedNodeMap m = n1.getAttributes();

                            Node n = m.getNamedItem("count");
                            h.put(n1.getFirstChild().getNodeValue(), n.getNodeValue());
                        }
                    }
                }

                return h;
            }

        }
        catch(Exception e) {
            engine.getLog().log(Level.SEVERE, e.getMessage(), e);
        }
        return h;

    }

    /**
     * In zoom mode the content pane holds only panelPlay. Otherwise a new pair of split panes is
     * built on each call: splitOne puts the file tabs, 150 pixels wide, beside the play panel,
     * inside splitTwo, whose divider sits 200 pixels from the screen's right edge to leave room
     * for the users tabs. On a 1280-pixel screen that divider is at 1080, and splitOne is kept at
     * least 1080 wide. splitOne is replaced each time, so later divider changes act on the new
     * pane.
     */
    private void refreshZoom() {
        if(zoom) {
            getContentPane().removeAll();
            getContentPane().add(panelPlay);
            getContentPane().validate();
        }
        else {
            getContentPane().removeAll();
            splitOne = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, ongletsFiles, panelPlay);
            JSplitPane splitTwo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitOne, ongletsInternet);
            PPanel panelGeneral = new PPanel();
            panelGeneral.setLayout(new BorderLayout());
            panelGeneral.add(splitTwo, BorderLayout.CENTER);
            splitOne.setDividerLocation(150);
            int diviserLocationTwo = Tools.SCREEN_WIDTH - 200;
            splitOne.setMinimumSize(new Dimension(diviserLocationTwo, 1));
            splitTwo.setDividerLocation(diviserLocationTwo);
            getContentPane().add(panelGeneral);
            getContentPane().validate();
        }

    }

    /**
     * Percentage of records whose verdict is "true", using integer division that rounds down, so 2
     * right answers out of 3 give 200/3 = 66. Every record must hold the verdict element, which
     * saveUItoModele adds when the record is left.
     */
    private int getScore() {
        int nb_correct = 0;

        for(int i = 0 ; i < data.size() ; i++) {
            Modele_standard modele = (Modele_standard)data.elementAt(i);
            Hashtable h = modele.getElement(xml_REPONSEUSERGOOD);
            String isgood = (String)h.get("boolean");
            if(isgood.equals("true")) {
                nb_correct++;
            }
        }

        int pourcentage_correct = (nb_correct * 100) / data.size();

        return pourcentage_correct;
    }

    /**
     * Tab 1 gets the exercise name and tab 0 the stadium name before '('; startTest adds the
     * runners tab before calling this, so index 1 exists.
     */
    private void updateOngletsInternet() {
        ongletsInternet.setTitleAt(1, nameExercice);
        int posi = config.getStadium().indexOf('(');
        ongletsInternet.setTitleAt(0, config.getStadium().substring(0, posi));
    }

    /**
     * In connected mode the user is first removed on the server using the current record; then the
     * look is switched, the window hidden, the connection timer stopped and the frame disposed.
     */
    public void stop() {
        // DECONNEXION
        if (connect != null) {
            FicheConnexion fiche = getFicheConnexion();
            connect.deleteUser(fiche,null);
        }

        // DISPOSE WINDOWS
        exitLook();
        setVisible(false);
        if (timerConnect != null) {
            timerConnect.stop();
        }
        this.dispose();
    }

    /**
     * Null until the first test in connected mode adds the runners tab.
     */
    public GestionPistes getUsersTest() {
        return usersTest;
    }

}
