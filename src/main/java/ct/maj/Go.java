/*
 * Main editing window for a list of question records kept in the static vector data. The left tree
 * lists the records by number, and the right panel shows the current record through a UI_standard
 * subclass chosen from that record's XML type. Toolbar buttons and menu items all send action
 * commands to one listener, which dispatches to new, open, save, insert, delete, import and
 * type-change handlers. Before the shown record changes, saveUItoModele copies the UI contents
 * back into data. The flag acceptChangeTree keeps programmatic tree rebuilds from triggering that
 * save on the wrong record.
 */
package ct.maj;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import ct.io.ReadData;
import ct.io.WriteData;
import ct.licence.Logo;
import ct.maj.UI.UI_standard;
import ct.maj.importv8.Access;
import ct.maj.importv8.PDialogTables;
import ct.maj.modele.Modele_standard;
import ct.maj.modele.Type;
import ct.menu.Preference;
import ct.sun.PFrame;
import ct.sun.PLabel;
import ct.sun.PMenu;
import ct.sun.PMenuBar;
import ct.sun.PMenuItem;
import ct.sun.PNode;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PToolBar;
import ct.sun.PTree;
import ct.util.Config;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.PFileChooserWorkspace;
import ct.util.PFileFilter;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class Go extends PFrame
{
    WindowAdapter  windowListener = null;
    ActionListener actionListener = null;
    ChangeListener changeListener = null;
    
    private ImageIcon iconExit   = Tools.getImageFromJar("exit.gif");
    private ImageIcon iconSql    = Tools.getImageFromJar("jdbc.gif");
    private ImageIcon iconNew    = Tools.getImageFromJar("new.png");

    private ImageIcon iconNew24    = Tools.getImageFromJar("new24.png");
    private ImageIcon iconOpen24   = Tools.getImageFromJar("open24.png");
    private ImageIcon iconSave24   = Tools.getImageFromJar("save24.png");
    private ImageIcon iconInsert24 = Tools.getImageFromJar("RowInsertAfter24.gif");
    private ImageIcon iconDelete24 = Tools.getImageFromJar("RowDelete24.gif");
    private ImageIcon iconOpen     = Tools.getImageFromJar("open.png");
    private ImageIcon iconSave     = Tools.getImageFromJar("save.png");
    private ImageIcon iconInsert   = Tools.getImageFromJar("RowInsertAfter.gif");
    private ImageIcon iconDelete   = Tools.getImageFromJar("RowDelete.gif");
    private Image     iconCt       = Tools.getImageFromJar("icon_ct.gif").getImage();

    /**
     * Records of the open file, read back as Modele_standard. Being static, it is shared by every
     * Go, emptied by the constructor and replaced as a whole by read().
     */
    public  static Vector data;
    /**
     * Tab index of the record UI, captured by saveUItoModele and reapplied by displayFiche so the
     * next record opens on the same tab.
     */
    private static int selectedOngletElement = 0;
    public  static int selectedOngletComposantElementTitle    = 0;
    public  static int selectedOngletComposantElementQuestion = 0;
    public  static int selectedOngletComposantElementReponse  = 0;

    private PLabel    labelEnreg;
    private PLabel    typeExercice;
    /**
     * Every access to data uses this value minus one as the vector index.
     */
    private int       numeroFicheActuel;    // de 1 à ...
    private UI_standard typeQuestionUIActuel; // classe composant l'affichage d'un exercice
    private File      fileImport;

    private PTree                 ptree = null;
    private PPanel                panelDroite = null;
    /**
     * Path relative to the workspace directory. Null or empty means the records have no file yet,
     * so save() asks for one.
     */
    private String                fileActuel;
    /**
     * When false, the tree selection listener ignores events, so selections made by code do not
     * save or redisplay a record.
     */
    private boolean               acceptChangeTree = true;
    
    private Engine    engine = null;
    private Config    config = null;
    private Msg        msg = null;
    
    /**
     * The constructor registers the frame with the engine and starts from an empty record list
     * before display() builds the window and adds the first record.
     */
    public Go(Engine _e)
    {
        engine  = _e;
        config = engine.getConfig();
        msg    = engine.getMsg();
        engine.setPFrame(this);
        data   = new Vector();
        display();
    }
    public void display()
    {
        // The skin is installed before any component is built so the components take it. On
        // failure the error is logged and the default look stays.
        try {
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack("lib/modern.jar"));
            UIManager.setLookAndFeel("com.l2fprod.gui.plaf.skin.SkinLookAndFeel");
        }
        catch (Exception e) {
            engine.getLog().log(Level.SEVERE,msg.get("_049") + " lib/modern.jar",e);
        }
        
        windowListener = new WindowAdapter() {
                public void windowClosing(WindowEvent e) {exit();}                      
        };
        // Closing the window only calls exit(), which may cancel, so the frame must not close by
        // itself.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(windowListener);

        // Création de l'actionListener sur PMenu et bouton
        actionListener = new ActionListener() {
            // Each command string is compared against every branch, but the strings are distinct,
            // so at most one handler runs per event.
            public void actionPerformed(ActionEvent e) {
                String command = e.getActionCommand();
                if (command.equals("QUITTER")) exit();
                // The shown record is saved before a new one is appended at the end of the list
                // and displayed.
                if (command.equals("INSERT"))  { saveUItoModele();newEnreg(); }
                if (command.equals("SAVE"))    save();
                if (command.equals("READ"))    read();                
                if (command.equals("NVX"))     nvx();
                if (command.equals("DELETE"))  delete();
                if (command.equals("IMPORTV8"))  importv8();
                if (command.startsWith("NEW_TYPEQUESTION:"))  { 
                    String newType = command.replaceAll("NEW_TYPEQUESTION:","");
                    // The type of that index is compared with the current record's XML type.
                    // Only on a difference is the record replaced by a new empty model of that
                    // type, so its contents are dropped.
                    if (!Config.getXMLTypeQuestion(Integer.parseInt(newType)).equals(getModele().getXMLType())) {
                        setType(Config.getXMLTypeQuestion(Integer.parseInt(newType)));
                        displayFiche();
                    }
                }
                if (command.equals("APROPOS")) { Logo p = new Logo(engine,Go.this,"",true); }
                if (command.equals("PREFERENCES")) {
                    Preference dialog = new Preference(engine,Go.this,msg.get("_042"),true);
                    dialog.setVisible(true);
                }
            }                                               
        };
        
        // Partie GENERALE de la fenetre
        PPanel panelGeneral = new PPanel();
        panelGeneral.setLayout(new BorderLayout());

        // PANEL de droite où se trouve la fiche affichée
        panelDroite = new PPanel();
        panelDroite.setLayout(new BorderLayout());
        
        // The tree must exist before newEnreg() runs, because newEnreg() rebuilds the tree.
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new PScrollPane(getPanelGauche()) , panelDroite);
        split.setDividerLocation(150);
        panelGeneral.add(split, BorderLayout.CENTER);
        panelGeneral.add(initToolBar(),BorderLayout.NORTH);
        // The top panel creates labelEnreg and typeExercice, which displayFiche writes to, so it
        // must be added before the first newEnreg().
        panelDroite.add(getPanelHaut(),BorderLayout.NORTH);
        newEnreg();     

        // Ajout du panelGeneral
        getContentPane().add(panelGeneral);
        setJMenuBar(initMenuBar());
        setIconImage(iconCt);
        refreshTitle();
        setSize(Tools.SCREEN_WIDTH,Tools.SCREEN_HEIGHT);
        setVisible(true);
        setExtendedState(MAXIMIZED_BOTH);
    }
    private void refreshTitle() {
        String app = config.getApplicationNameAndVersion();
        if (fileActuel == null) setTitle(app+" - "+msg.get("_001"));
                           else setTitle(app+" - "+msg.get("_001")+" ["+fileActuel+"]");
    }
    // Panel du haut ==================================================================================
    private PPanel getPanelHaut() {
        PPanel panelHaut = new PPanel();
        panelHaut.setLayout(new BorderLayout());
        labelEnreg    = new PLabel();
        panelHaut.add(labelEnreg,BorderLayout.WEST);
        
        typeExercice = new PLabel();
        PPanel lig = Tools.panelLigne(new Object[] {typeExercice});
        panelHaut.add(lig,BorderLayout.SOUTH);
        return panelHaut;
    }

    // LE PTREE
    private PTree getPanelGauche() {
        // Each node's value holds its 1-based record number as text, as written by refreshTree().
        ptree = new PTree("File");
        ptree.setDragEnabled(true);
        ptree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Events raised while the tree is rebuilt or reselected by code are dropped here.
                if (!acceptChangeTree) return;
                Object obj = e.getPath().getLastPathComponent();
                if (obj == null) return;
                PNode n = (PNode)obj;
                // The record being left is written back first, while numeroFicheActuel still
                // points to it; only then is the clicked record shown.
                saveUItoModele();
                displayFiche(Integer.parseInt(n.getValue()));
            }                                                
        });        
        return ptree;
    }
    // La fiche
    private void displayFiche() { displayFiche(numeroFicheActuel); }
    /**
     * Replaces the right-hand UI with a new instance for the record's type, then fills it from the
     * model. The caller must already have saved the previous UI if its edits are to be kept.
     */
    private void displayFiche(int numero) {
        numeroFicheActuel= numero;

        // For example, the second of five records shows the _016 message followed by "2 / 5".
        labelEnreg.setText(msg.get("_016")+numero+" / "+data.size());
        labelEnreg.updateUI();
        
        // The previous record UI is removed so only one sits in the centre of panelDroite.
        if (typeQuestionUIActuel != null) panelDroite.remove(typeQuestionUIActuel);
        
        UI_standard ui = null;        
        // The UI class is found by reflection: the model's XML type is appended to
        // "ct.maj.UI.UI_".
        String className = "ct.maj.UI.UI_"+getModele().getXMLType(); 
        try {
            ui = (UI_standard)Tools.createInstance(className);
            ui.setParent(this);
            ui.setEngine(engine);
        }
        catch (Exception e) {
            engine.getLog().log(Level.SEVERE,"class not found : "+className,e);
        }
        
        panelDroite.add(ui,BorderLayout.CENTER);
        panelDroite.updateUI();
        typeQuestionUIActuel = ui;
        ui.setSelectedOnglet(selectedOngletElement);
        typeExercice.setText(ui.getTitle());
        typeExercice.setIcon(ui.getIcon());
        readModeleToUI();
    }
    private void saveUItoModele() {
        if (typeQuestionUIActuel != null) {
            // The element at the current index is replaced by whatever getDataFiche returns, not
            // updated in place.
            data.setElementAt(typeQuestionUIActuel.getDataFiche(),numeroFicheActuel-1);
            selectedOngletElement = typeQuestionUIActuel.getSelectedOnglet();  // pour garder le même onglet élément actif sur le prochain enregistrement
        }
    }
    private void readModeleToUI() {
        typeQuestionUIActuel.setDataFiche(getModele());
    }
    private Modele_standard getModele() {
        // This throws if numeroFicheActuel is 0 or larger than data.size(); it relies on the
        // number being kept in range.
        return (Modele_standard)data.elementAt(numeroFicheActuel-1);
    }
    private void newEnreg() {
        // Without registration, a record is refused once ten exist (size greater than 9); the
        // refusal is only logged.
        if ((!engine.getRegister().isRegister()) && (data.size() > 9)) {
            engine.getLog().log(Level.INFO,msg.get("_109"));
            return;
        }
        String pardefaut = config.getTypeQuestion();
        // A new record takes the default question type from the configuration.
        Modele_standard modele = ct.maj.modele.Type.getNewModele(engine.getLog(),pardefaut);
        data.addElement(modele);
        // The new record is last, so its number equals the new size; the tree is then rebuilt to
        // add its node.
        displayFiche(data.size());
        refreshTree();
    }
    // nouveau fichier
    private void nvx() {
        // The return value follows the usual yes/no/cancel order: 0 saves first, 2 or a closed
        // question aborts, as does a save whose file name is cancelled, and 1 discards the changes.
        int i = Tools.confirmeYesNoCancel(this,msg.get("_055"),msg);
        if (i == 2 || i == -1) return;  // abandon 
        if (i == 0) save();
        if (i == 0 && Tools.vide(fileActuel)) return;  // enregistrement abandonné
        // Clears the file name so the next save asks for a new file, then restarts with a single
        // default record.
        fileActuel = "";
        refreshTitle();
        data.removeAllElements();
        newEnreg();
    }
    private void delete() {
        // The record shown is the one deleted. No saveUItoModele is done, since its edits are
        // being discarded anyway.
        int del = numeroFicheActuel;
        if (Tools.confirmationYesNo(this,msg.get("_056")+del+" ?",msg)) {
            // Stays false through the tree rebuild and reselection. Otherwise the listener would
            // save the stale UI at numeroFicheActuel-1, which after the removal points to another
            // record or past the end.
            acceptChangeTree = false;
            if (data.size() > 1) {   // il y a au moins 2 fiches
                data.removeElementAt(del-1);
                refreshTree();
                
                // After a deletion the selection picks the record now in the same slot. Deleting 1
                // of 3 shows the new first record; deleting 3 of 3 leaves two and shows 2;
                // deleting 2 of 3 shows 2, which was formerly 3.
                if (del == 1) {   // premiere fiche  --> afficher nouveau la 1ere
                    PNode node = (PNode)ptree.getRootNode().getChildAt(0);
                    ptree.setSelectNode(node);
                    displayFiche(1);  
                }
                else if (del > data.size()) { // derniere fiche
                    PNode node = (PNode)ptree.getRootNode().getChildAt(ptree.getRootNode().getChildCount()-1);
                    ptree.setSelectNode(node);
                    displayFiche(ptree.getRootNode().getChildCount());                  
                }
                else {
                    PNode node = (PNode)ptree.getRootNode().getChildAt(del-1);
                    ptree.setSelectNode(node);
                    displayFiche(del);
                }
            }
            else {       // une seule fiche
                // With one record left, removing it empties the list, so newEnreg() always leaves
                // exactly one fresh record.
                data.removeElementAt(numeroFicheActuel-1); 
                newEnreg();
            }
            acceptChangeTree = true;
        }
    }
    // changement de type de question dans la FICHE actuelle
    private void setType(String type) {
        // The whole model is replaced by an empty one of the new type; the caller then redisplays
        // it.
        Modele_standard modele = ct.maj.modele.Type.getNewModele(engine.getLog(),type);
        data.setElementAt(modele,numeroFicheActuel-1);
    }

    private void contenuPanelGeneral() {
       Component[] listeComponent = panelDroite.getComponents();
       System.out.println("Contenu de ce PPanel :");
       for (int n=0;n<listeComponent.length;n++) System.out.println(n+" : "+listeComponent[n]);
    }

    // Exit --------------
    final void exit() {
        // Same choice as nvx(). If the save is confirmed but no file is chosen, the window stays
        // open.
        int i = Tools.confirmeYesNoCancel(this,msg.get("_055"),msg);
        if (i == 2 || i == -1) return;  // abandon 
        if (i == 0) save();
        if (i == 0 && Tools.vide(fileActuel)) return;  // enregistrement abandonné
        // Reached only after a save or an explicit discard.
        stop();
    }
    // Toolbar -------------------------------------------------------------------------------
    private PToolBar initToolBar() {
        // Each button sends an action command to the shared listener, the same commands used by
        // the menu items.
        PToolBar  toolbar = new PToolBar();
        JButton j = new JButton(iconNew24);
        j.setActionCommand("NVX");
        j.addActionListener(actionListener);
        j.setToolTipText(msg.get("_003"));

        toolbar.add(j);
 
        j = new JButton(iconOpen24);
        j.setActionCommand("PMenuItem_Open");
        j.addActionListener(actionListener);
        j.setToolTipText(msg.get("_004"));
        // The command set last is the one sent, so this button runs read().
        j.setActionCommand("READ");

        toolbar.add(j);
        j = new JButton(iconSave24);
        j.setActionCommand("SAVE");
        j.addActionListener(actionListener);
        j.setToolTipText(msg.get("_005"));

        toolbar.add(j);
        toolbar.addSeparator();
 
        j = new JButton(iconInsert24);
        j.setActionCommand("INSERT");
        j.addActionListener(actionListener);
        j.setToolTipText(msg.get("_008"));

        toolbar.add(j);
        j = new JButton(iconDelete24);
        j.setActionCommand("DELETE");
        j.addActionListener(actionListener);
        j.setToolTipText(msg.get("_009"));

        toolbar.add(j);
        toolbar.addSeparator();
 
        // tous les icones xxx pour tous les type de question
        Vector vIcon = Config.getListTypeQuestionIcon22();
        // Icons and labels are read by the same index i, so the two lists are expected to have the
        // same length and order.
        Vector vText  = Config.getListTypeQuestion(msg);
        for (int i=0;i<vIcon.size();i++) { 
            j = new JButton((ImageIcon)vIcon.get(i));
            // The index is sent as text after the prefix. For example, the third type sends
            // "NEW_TYPEQUESTION:2", which the listener parses back to 2.
            j.setActionCommand("NEW_TYPEQUESTION:"+i);
            j.addActionListener(actionListener);
            j.setToolTipText((String)vText.get(i));
            toolbar.add(j);
        }
          
        toolbar.setFloatable(true);
        return toolbar;
    }
    
    // MENU ----------------------------------------------------------------------------------------
    private PMenuBar initMenuBar() {
        // Menu items reuse the toolbar's action commands and listener, so each menu entry and its
        // matching button run the same code.
        PMenuBar menuBar = new PMenuBar();
       
        PMenu menuFichier = new PMenu(msg.get("_002"));
        
        PMenuItem itemNew = new PMenuItem(msg.get("_003"));
        itemNew.setIcon(iconNew);
        itemNew.setActionCommand("NVX");
        itemNew.addActionListener(actionListener);        
        menuFichier.add(itemNew);

        PMenuItem itemOpen = new PMenuItem(msg.get("_004"));
        itemOpen.setIcon(iconOpen);
        itemOpen.setActionCommand("READ");
        itemOpen.addActionListener(actionListener);        
        menuFichier.add(itemOpen);
         
        PMenuItem itemSave = new PMenuItem(msg.get("_005"));
        itemSave.setActionCommand("SAVE");
        itemSave.addActionListener(actionListener);
        itemSave.setIcon(iconSave);
        menuFichier.add(itemSave);
        
        menuFichier.addSeparator(); 
        PMenuItem itemImport = new PMenuItem(msg.get("_006"));
        itemImport.setActionCommand("IMPORTV8");
        itemImport.addActionListener(actionListener);
        menuFichier.add(itemImport);        

        menuFichier.addSeparator(); 
        PMenuItem itemQuitter = new PMenuItem(msg.get("_010"));
        itemQuitter.setIcon(iconExit);
        itemQuitter.setActionCommand("QUITTER");
        itemQuitter.addActionListener(actionListener);
        menuFichier.add(itemQuitter);        
        menuBar.add(menuFichier);
        
        PMenu menuFiche = new PMenu(msg.get("_007"));
        PMenuItem itemInsert = new PMenuItem(msg.get("_008"));
        itemInsert.setIcon(iconInsert);
        itemInsert.setActionCommand("INSERT");
        itemInsert.addActionListener(actionListener);
        menuFiche.add(itemInsert);
        
        PMenuItem itemDelete = new PMenuItem(msg.get("_009"));
        itemDelete.setIcon(iconDelete);
        itemDelete.setActionCommand("DELETE");
        itemDelete.addActionListener(actionListener);
        menuFiche.add(itemDelete);

        menuBar.add(menuFiche);
        
        // --- menu changement de type de question dans la fiche ------------------------
        PMenu menuTypeQuestion = new PMenu(msg.get("_017"));
        // The same icon and label lists as the toolbar, so these items send the same
        // NEW_TYPEQUESTION indices as the toolbar's type buttons.
        Vector vIcon = Config.getListTypeQuestionIcon22();
        Vector vText = Config.getListTypeQuestion(msg);
        for (int i=0;i<vIcon.size();i++) {
            PMenuItem itemTypeQuestion = new PMenuItem((String)vText.get(i));
            itemTypeQuestion.setIcon((ImageIcon)vIcon.get(i));
            itemTypeQuestion.setActionCommand("NEW_TYPEQUESTION:"+i);
            itemTypeQuestion.addActionListener(actionListener);        
            menuTypeQuestion.add(itemTypeQuestion);
        }
        menuBar.add(menuTypeQuestion);        
        // --- menu changement de type de question dans la fiche ------------------------

        // --- menu option ------------------------
        PMenu menuOption = new PMenu(msg.get("_041"));
        
        PMenuItem itemPref = new PMenuItem(msg.get("_042"));
        itemPref.setActionCommand("PREFERENCES");
        itemPref.addActionListener(actionListener);
        menuOption.add(itemPref);
        
        menuBar.add(menuOption);
        // --- menu option ------------------------

        // menu INFO ------------------------
        PMenu menuAide = new PMenu(msg.get("_062"));
        menuAide.setMnemonic('A');
        PMenuItem itemAPropos = new PMenuItem(msg.get("_057"));
        itemAPropos.setActionCommand("APROPOS");
        itemAPropos.addActionListener(actionListener);
        menuAide.add(itemAPropos);
        menuBar.add(menuAide);

        return menuBar;
    }
    public void setToolBar(PToolBar tb) {
    }
 private void save() {
        // sauvegarde la fiche actuelle
        saveUItoModele();

        // The file chooser is shown only when no file is set yet; later saves reuse fileActuel.
        if (Tools.vide(fileActuel)) {
            PFileChooserWorkspace fChooser = new PFileChooserWorkspace(engine, new String[] {Config.extQst},this,PFileChooserWorkspace.typeSave);
            fChooser.setVisible(true);
            File xml = null;
                
            // If the chooser is cancelled, fileActuel stays empty and nothing is written. nvx()
            // and exit() detect this through Tools.vide(fileActuel).
            if (fChooser.exitcode)   {
                fileActuel = fChooser.getRelatifPathSelected();
            }
          }
          if (Tools.nonVide(fileActuel)) {
            // affichage
            refreshTitle();
            
            // The stored name is relative, so the workspace path is prefixed. The whole vector and
            // the target file are handed to the WriteData constructor, with nothing else called on
            // it.
            File f = new File(config.getPathWorkspace()+fileActuel);
            WriteData wd = new WriteData(data,null,f);
          }
    }
private void read() {
        PFileChooserWorkspace fChooser = new PFileChooserWorkspace(engine, new String[] {Config.extQst},this,PFileChooserWorkspace.typeOpen);
        // The chooser starts on the current file, if any.
        fChooser.setSelectedFile(fileActuel);
        fChooser.setVisible(true);
        File xml = null;
        
        if (fChooser.exitcode)   {
            xml = fChooser.getSelectedFile();
            try {
                // Reset once loaded so that displayFiche() shows the first record of the file.
                // If the file read fails, the shown record and its number are kept.
                ReadData r = new ReadData(engine,xml);
                data = r.getData();
                numeroFicheActuel = 1;
                refreshTree();
                displayFiche();
                // The file name and title change only after the records have loaded and been
                // displayed without an exception.
                fileActuel = fChooser.getRelatifPathSelected();
                refreshTitle();                
            }
            catch (Exception e) {
                engine.getLog().log(Level.SEVERE,e.getMessage(),e);
            }
        }
    }
    private void refreshTree() {
        // The previous flag is restored at the end rather than set to true, so a caller such as
        // delete() that has already disabled events keeps them disabled.
        boolean avantChangeTree = acceptChangeTree;
        acceptChangeTree = false;
        ptree.getRootNode().removeAllChildren();
        if (data == null) return;
        
        for (int i=0;i<data.size();i++) {
            int numFiche = i+1;
            // Node labels count from 1, matching numeroFicheActuel, and the same number is stored
            // as the node value for the selection listener.
            PNode n = new PNode(msg.get("_016")+" "+numFiche);
            n.setValue(""+numFiche);
            ptree.addNode(ptree.getRootNode(),n);
        }       
        // The tree model is reloaded so the rebuilt children appear.
        ptree.reload();
        acceptChangeTree = avantChangeTree;
    }
    private void importv8() {
        JFileChooser fChooser = new JFileChooser();
        fChooser.setDialogTitle("Ouvrir un fichier 'themes.mdb'");
        fChooser.setCurrentDirectory(new File("c:/"));
        // The file picked in the last import is offered again.
        if (fileImport != null) fChooser.setSelectedFile(fileImport);          
        fChooser.setFileFilter(new PFileFilter("mdb","Base de données Access .mdb"));
        int returnVal = fChooser.showOpenDialog(this);

        // Only cancel stops here. For any other result the code continues, and mdb stays empty
        // unless the dialog was approved.
        if (returnVal == JFileChooser.CANCEL_OPTION) return;
        
        fileImport = fChooser.getSelectedFile();
        String mdb = "";
        if (returnVal == JFileChooser.APPROVE_OPTION) mdb = fChooser.getSelectedFile().getPath();
        // Modal dialog listing the database's tables. The conversion runs only if it closes with
        // exitcode set, using the table chosen there.
        PDialogTables p = new PDialogTables(engine,this,"Liste des exercices",true, mdb);
        p.setVisible(true);
        if (p.exitcode) {
            Access access = new Access(mdb,engine);
            access.convertTable2Data(p.getSelectedTable());
            // Reports how many files the conversion produced.
            Tools.info(this,"Erreur", "Nombre de fichiers importés dans le workspace : "+access.getNbFileConvert());
        }
    }
    public void stop()
    {
        // The frame is hidden and then disposed, releasing its window resources.
        setVisible(false);
	dispose();
    }
}
