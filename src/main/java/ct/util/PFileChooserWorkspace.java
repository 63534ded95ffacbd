package ct.util;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PNode;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.sun.PTextField;
import ct.sun.PToolBar;
import ct.sun.PTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class PFileChooserWorkspace extends PDialog{
	//######################
	//VARIABLES
	//######################
	
	private Engine engine = null;
    public boolean exitcode;
    
    private PTree tree = null;
    public PTextField zone_nameFile = null;
    
    private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
    private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
    private ImageIcon iconImport = Tools.getImageFromJar("Import24.gif");
    private ImageIcon iconFolderNew = Tools.getImageFromJar("folder_new.png");
    
    private Msg msg = null;   
        
    private String[] extensions;

    /**
     * Any type other than typeOpen gets the save labels, not only typeSave.
     */
    public static int typeOpen = 0;
    public static int typeSave = 1;
    private String typeDialog = "";
       
    //######################
  	//CONSTRUCTEURS
  	//######################
    
    public PFileChooserWorkspace(Engine engine, String[] extensions, Window parent, int type) {
        // The cast requires the parent to be a JFrame; any other Window type throws
        // ClassCastException here.
        super((JFrame) parent,"",true);
        this.engine = engine;
		this.msg = engine.getMsg();
		this.extensions = extensions;
		if (type == typeOpen) {
		    typeDialog = msg.get("_004");
		    this.setTitle(msg.get("_097") + " - " + msg.get("_071"));
		}
		else {
		    typeDialog = msg.get("_005");
		    this.setTitle(msg.get("_097") + " - " + msg.get("_058"));
		}
        initInterface();
        Tools.centerOnScreen(this);
    }
    
    //######################
  	//INTERFACE
  	//######################
    
    private void initInterface() {
        getContentPane().setLayout(new BorderLayout());

		tree = new PTree("Workspace");
		tree.setCellRenderer(new NodeRenderer(this));
		
		//panel main
		getContentPane().add(new PScrollPane(tree), BorderLayout.CENTER);
		
		//PILE
		//tab zone nom du fichier
		PLabel label_nameFile = new PLabel(msg.get("_098"));
		Tools.setFixedSize(label_nameFile,110,14);
		zone_nameFile = new PTextField(30);
		PPanel line_nameFile = Tools.panelLigne(new Object[]{label_nameFile, zone_nameFile}, FlowLayout.LEFT);
		//tab zone type du fichier
		PLabel label_typeFile = new PLabel(msg.get("_099"));
		Tools.setFixedSize(label_typeFile,110,14);
		PTextField zone_typeFile = new PTextField(30);
		zone_typeFile.setText(getListExtensions());
		zone_typeFile.setEnabled(false); 
		PPanel line_typeFile = Tools.panelLigne(new Object[]{label_typeFile, zone_typeFile}, FlowLayout.LEFT);
		//panel zones et boutons
		PPanel zones = new PPanel(new BorderLayout());
		zones.add(line_nameFile, BorderLayout.NORTH);
		zones.add(line_typeFile,  BorderLayout.CENTER);
		zones.add(Tools.panelLigne(new Object[]{getOK(), getCancel()}), BorderLayout.SOUTH);
		//ajout
		getContentPane().add(zones, BorderLayout.SOUTH);
		
		//*** East ***
		//toolbar
		getContentPane().add(initToolBar(), BorderLayout.EAST);
		
		//listeners
		tree.addTreeSelectionListener(new TreeSelectionListener() {
		    public void valueChanged(TreeSelectionEvent e) {
		        // The text field holds the path relative to the workspace root, the form
		        // getSelectedFile and newFolder append to the workspace path.
		        zone_nameFile.setText(getPath(e.getPath()));
		    }
		});
		
		tree.addMouseListener(new MouseAdapter() {
		    public void mouseClicked(MouseEvent e) {							
				//evenement double-clic
				if (e.getClickCount() == 2) {	
				    // The selection path is read from the tree rather than the click point, so a
				    // double-click acts on whatever node the first click selected.
				    TreePath path = ((PTree) e.getSource()).getSelectionPath();
				    //si le fichier est du format correcte
				    if (path != null && isFileValid(getPath(path))) {
				        exitcode = true;
				        setVisible(false);
				    }
				}
		    }
		});
		
        //init
        setSize(500, 300);
        //init tree
        refreshTree();
    }
    
    //toolbar
	private PToolBar initToolBar() {
		PToolBar toolbar = new PToolBar(SwingConstants.VERTICAL);
		//import projet dans le workspace
		PButton p_import = new PButton(iconImport);
        p_import.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importDoc();
            }
        });
        p_import.setToolTipText(msg.get("_100"));
        toolbar.add(p_import);
        //creer nouveau repertoire
		PButton p_folderNew = new PButton(iconFolderNew);
        p_folderNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newFolder();
            }
        });
        p_folderNew.setToolTipText(msg.get("_101"));
        toolbar.add(p_folderNew);
		return toolbar;
	}
	
	private void importDoc() {
	    //le repertoire selectionne est valide ?
	    if ((tree.getSelectNode() == null) || (tree.getSelectNode().getType() == 1)) {
	        engine.getLog().log(Level.INFO, msg.get("_102"));
	        return;
	    }
	    
	    //selecteur de fichier (tous types)
	    JFileChooser fChooser = new JFileChooser("");
        //Multiselection
        fChooser.setMultiSelectionEnabled(true);
        //decoration
        fChooser.setFileFilter(new PFileFilter(extensions, ""));
        fChooser.setFileSelectionMode(JFileChooser.FILES_ONLY); //fichiers non repertoires
        // The title shows the relative path of the destination directory taken from the text
        // field.
        fChooser.setDialogTitle(msg.get("_103") + getRelatifPathSelected());
        //prompt
        int returnVal = fChooser.showOpenDialog(this);
        //repertoire selectionne
        File f_directoryDestination = getSelectedFile();
        
		//si choix du fichier
		if(returnVal == JFileChooser.APPROVE_OPTION) {
		    //la liste des fichiers
		    File[] tab = fChooser.getSelectedFiles();
		    //pour chaque fichier
		    for (int i = 0; i < tab.length; i++) {
		        //le fichier source
		        File source = tab[i];
		        //copie fichier
                Tools.copyFile(
		        					source,
		        					new File(f_directoryDestination+"/"+source.getName()) //copie vers
		        				);
		    }
		}
		
		//rafraichissement du noeud du repertoire en cours
		PNode n = tree.getSelectNode();
		boolean isExpand = tree.isExpanded(tree.getSelectionPath());
		// Children are cleared and rebuilt from disk so copied files appear; the expanded state is
		// saved first because clearing collapses the node.
		tree.removeAllChildsNode(n);
		refreshNode(n, f_directoryDestination);
		//expand si necessaire
		if (isExpand) {
		    tree.expandPath(tree.getSelectionPath());
		}
	}
	
	//new folder
	private void newFolder() {
	    //le repertoire selectionne est valide ?
	    if ((tree.getSelectNode() == null) || (tree.getSelectNode().getType() == 1)) {
	        engine.getLog().log(Level.INFO, msg.get("_104"));
	        return;
	    }
	    //popup pour nom
	    PDialogTextField pdialog = new PDialogTextField(engine, this, msg.get("_105"),  msg.get("_106"), true);
		pdialog.setVisible(true);
		if (!pdialog.exitcode) return;
		//chemin parent
		File parent_directory = new File(engine.getConfig().getPathWorkspace()+zone_nameFile.getText());
		File new_directory = new File(engine.getConfig().getPathWorkspace()+zone_nameFile.getText()+"/"+pdialog.getString());
		try {
		    //creation si pas doublon
		    boolean b = new_directory.mkdir();
		    //si reussi
		    if (b) {
		        //rafraichissement de l'arbre
		        boolean isExpand = tree.isExpanded(tree.getSelectionPath());
				PNode n = tree.getSelectNode();
				tree.removeAllChildsNode(n);
				refreshNode(n, parent_directory);
				//expand si necessaire
				if (isExpand) {
				    tree.expandPath(tree.getSelectionPath());
				}			
		    }
		} catch (Exception e) {
		    engine.getLog().log(Level.SEVERE, "make directory error", e);
		}
	}
	
	// le boutton OK
	private PButton getOK() {
		PButton p = new PButton(typeDialog, iconOK);
		p.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    //si le fichier selectionne est du format correcte
			    if (isFileValid(getRelatifPathSelected())) {
					exitcode = true;
					setVisible(false);
			    }
			}
		});
		return p;
	}
	
	//le boutton Annuler
	private PButton getCancel() {
		PButton p = new PButton(msg.get("_039"), iconCancel); //'Annuler'
		p.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    exitcode = false;
				setVisible(false);	
			}
		});
		return p;
	}
    
    //######################
  	//METHODES
  	//######################
	
	//retourne le chemin relatif correspondant au TreePath
	final String getPath(TreePath treePath) {
	    String path = "";
		// Index 0 is the "Workspace" root, which is skipped; nodes Workspace, a, b.txt give
		// "a/b.txt", with no leading or trailing slash.
		for (int i=1; i < treePath.getPathCount(); i++) {
			//children
			path += treePath.getPath()[i];
			//separateur
			if (i < treePath.getPathCount() - 1) path += "/";
		}
		return path;
	}
	
    //rafraichissement de l'arbre du workspace
    private void refreshTree() {
		File start = new File(engine.getConfig().getPathWorkspace());
  		//on vide l'arbre (on remonte au noeud racine)
  		tree.getRootNode().removeAllChildren();
  		//on rempli le 1er noeud puis les suivants
		refreshNode(tree.getRootNode(), start);
		//mise a jour
		tree.reload();
  	}
	
	//ajout noeud (fichier)
	private PNode addNode(File dir, boolean isDirectory) {
  		//creation noeud fils
		PNode node = new PNode(dir.getName());
		//initialisation des champs
		if (isDirectory) node.setType(0);
		else node.setType(1);
		//remplissage recursif
		refreshNode(node, dir);
		return node;
	}
	
	//mise a jour noeud
	private void refreshNode(PNode parent, File dir) {
		//liste des fichiers
		final String[] list = dir.list();
		// list returns null for a non-directory or an unreadable one, which ends the recursion.
		if (list == null)  return;
		//parcours de la liste (recursif)
		for (int i = 0; i < list.length; i++) {
		    //ajout fils
		    File child = new File(dir, list[i]);
		    // Directories are always listed so the user can navigate; files only when their
		    // extension is accepted.
		    if ((child.isFile() && isFileValid(child.getName())) || child.isDirectory()) {
				// addNode fills the child's own subtree first, so the whole workspace is read from
				// disk on every refresh.
				tree.addNode(parent ,addNode(child, child.isDirectory()));	
		    }
	    }
	}
	
	// Personnalisation de l'arbre //
	static class NodeRenderer extends DefaultTreeCellRenderer {		
		final PFileChooserWorkspace workspace;
		
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				   boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		      
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			     
			PNode n = (PNode) value;
		     
			// ajout des icones des noeuds
			if (n.getIcon() == null && n.getType() == 0 && n.getChildCount() == 0) {			
				// A directory without children would otherwise render as a leaf; the closed-folder
				// icon marks it as a folder.
				setIcon(getClosedIcon());					
			}
			return this;
		}
		public NodeRenderer(PFileChooserWorkspace workspace) {this.workspace = workspace;}			
	}
	
	//verifie si le fichier a une des extensions acceptees
	final boolean isFileValid(String file) {
	    boolean found = false;
	    for (int i = 0; i < extensions.length; i++) {
	        String ext = extensions[i];
            // The match is case-sensitive and needs the dot, so for extension "txt" the name
            // "a.TXT" and "atxt" are rejected.
            if (file.endsWith("." + ext)) {
                found = true;
                break;
            }
        }
		return found;
	}
	
	//renvoie liste des extensions possibles
	private String getListExtensions(){
	    String text = "";
	    for (int i = 0; i < extensions.length; i++) {
	        String ext = extensions[i];
	        // Empty extensions are left out of the displayed list, though isFileValid still
	        // matches them.
	        if (Tools.nonVide(ext))
	            text += " *." + ext;
        }
	    return text;
	}

	//######################
  	//ACCESSEURS
  	//######################
	
	//renvoie le Path relatif du fichier selectionne	
	public String getRelatifPathSelected() {
		return zone_nameFile.getText();
	}	
	
	/** renvoi le fichier courant */
	public File getSelectedFile() {
		return new File(engine.getConfig().getPathWorkspace() + zone_nameFile.getText());
	}
	
	/** stocke le nom du fichier */
	public void setSelectedFile(String file) {
		zone_nameFile.setText(file);
	}
}
