/*
 * Builds a dialog from which the user picks one or more tables of the database named by mdb. The
 * table names are read once, while the dialog is constructed, through Access; names starting with
 * "MSys" are dropped, and the rest fill a scrollable list. The OK and Cancel buttons both hide the
 * dialog and record which one was pressed in exitcode. The caller shows the dialog, then reads
 * exitcode and, if it is true, getSelectedTable.
 */
package ct.maj.importv8;

import ct.sun.PButton;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Dialogue de sélection des tables d'une base Access
 */


public class PDialogTables extends PDialog {

	/**
	 * Set true only by OK and false by Cancel; as a boolean field it starts false, so it stays
	 * false if neither button is pressed.
	 */
	public boolean exitcode;
	
	private JList list;
	private PButton findFile;
	private ImageIcon iconFind = Tools.getImageFromJar("open.png");	
	private ImageIcon iconOK 	= Tools.getImageFromJar("ok.png");	
	private ImageIcon iconCancel 	= Tools.getImageFromJar("cancel.png");	
	private static String langKey
		= "PDialogTables";
	/**
	 * Read only once, by getTables during construction, to open the Access source.
	 */
	private String mdb;
		
	
	private Engine engine = null;
	private Msg msg 	= null;
	
    /**
     * engine must be non-null because its Msg is fetched at once; init then builds the whole
     * content, so list exists before any getter is called.
     */
    public PDialogTables(Engine engine, Frame owner, String title, boolean modal, String mdb) {
        super(owner,title, modal);
		this.engine = engine;
		this.msg = engine.getMsg();
		this.mdb=mdb;
        init();
     }
    
    private void init() {
    	this.setContentPane(getPanelPrincipal());
    	// pack runs before centering so the window already has its final size when it is placed.
    	pack();
    	Tools.centerOnScreen(this);
    }
    
    private PPanel getPanelPrincipal() {
        PPanel p = new PPanel();
        p.setLayout(new BorderLayout());
        p.add(getTables(),BorderLayout.NORTH);
        p.add(Tools.panelLigne(new Object[] {getOK(),getCancel()}),BorderLayout.SOUTH);
        return p;
     }

    
    private PPanel getTables() {

        PPanel p = new PPanel();
        p.setLayout(new BorderLayout());

        PLabel lab = new PLabel(msg.get("_040"));
        
        Access importv8 = new Access(mdb,engine);
    	
        // The list is a snapshot taken here and is never refreshed while the dialog lives.
        String[] listeTable = importv8.getTablesName();
        Vector v = new Vector();
        
        // les tables système (MSys...) sont exclues
        for (int i = 0; i < listeTable.length; i++) {
        	String table = listeTable[i];
        	// The test is case-sensitive: a name like "MSysX" is excluded, but "msysX" or
        	// "Clients" is kept.
        	if (!table.startsWith("MSys")) {
        		v.add (listeTable[i]);
        	}
        }
        // JList's default selection mode allows several intervals, so several tables can be chosen
        // at once.
        list = new JList(v);
        p.add(new PScrollPane(list),BorderLayout.CENTER);
        return p;
    }

    
    private PButton getOK() {
    	PButton p = new PButton(msg.get("_038"),iconOK);
    	p.addActionListener (new ActionListener() {
							 	public void actionPerformed(ActionEvent e) {
									// Set before hiding, so a caller blocked in setVisible(true)
									// on a modal dialog sees the final value once that call
									// returns.
									exitcode = true;
									setVisible(false);
								}
				});
    	return p;
    }
    
    private PButton getCancel() {
    	PButton p = new PButton(msg.get("_039"),iconCancel);
    	p.addActionListener (new ActionListener() {
							 	public void actionPerformed(ActionEvent e) {
									exitcode = false;
									setVisible(false);
								}
				});
    	return p;
    }
    
    
    /**
     * Returns the selected values in list order, or an empty array when nothing is selected.
     */
    public Object[] getSelectedTable ()    {  	   
    	return list.getSelectedValues();    
    }


}
