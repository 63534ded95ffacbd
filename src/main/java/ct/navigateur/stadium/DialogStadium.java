/*
 * Shows a dialog listing nine stadiums, one row each made of a selectable box, a fixed-size
 * picture and a text label, with OK and Cancel buttons below. All boxes share one ButtonGroup, so
 * only one stadium is selected at a time, and the chosen name is read back through the box's
 * component name. OK and Cancel only set exitcode and hide the dialog, so the caller reads
 * exitcode and getStadiumSelect afterwards. When built, updateInfo writes the bare names into the
 * labels and then asks the connection for per-stadium player counts. It passes a callback that
 * rewrites the same labels with those counts.
 */
package ct.navigateur.stadium;

import ct.net.Connect;
import ct.sun.PButton;
import ct.sun.PCheckBox;
import ct.sun.PDialog;
import ct.sun.PLabel;
import ct.sun.PPanel;
import ct.sun.PScrollPane;
import ct.util.Engine;
import ct.util.Msg;
import ct.util.Tools;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

/** Classe de dialogue choisissant le stade
 */
public class DialogStadium extends PDialog
{	
	/** Image */	
	private ImageIcon iconOK = Tools.getImageFromJar("ok.png");
	private ImageIcon iconCancel = Tools.getImageFromJar("cancel.png");
	private ImageIcon stadium0 = Tools.getImageFromJar("stadium/stade_de_france.gif");
	private ImageIcon stadium1 = Tools.getImageFromJar("stadium/ol_berlin.gif");
	private ImageIcon stadium2 = Tools.getImageFromJar("stadium/ol_athens.gif");
	private ImageIcon stadium3 = Tools.getImageFromJar("stadium/Millennium_Stadium_uk.gif");
	private ImageIcon stadium4 = Tools.getImageFromJar("stadium/Estadio_La_Cartuja_Spain.gif");
	private ImageIcon stadium5 = Tools.getImageFromJar("stadium/ol_seoul.gif");
	private ImageIcon stadium6 = Tools.getImageFromJar("stadium/ol_Montreal.gif");
	private ImageIcon stadium7 = Tools.getImageFromJar("stadium/Wuhan_Stadium_China.gif");
	private ImageIcon stadium8 = Tools.getImageFromJar("stadium/ol_Helsinki.gif");	
	/**
	 * Order matters: index i pairs with icon stadiumi and with label i in groupLabel. The loop at
	 * 207 is fixed at nine rows while updateInfo walks this array's length, so the array and the
	 * row count must stay equal.
	 */
	private String[] tab_stadium = {"Stade de France (France)",
			                    "Olympiastadion Berlin (Germany)",
			                    "Olympic Stadium Athens (Greece)",
			                    "Millennium Stadium (United Kingdom)",		                    
			                    "Estadio La Cartuja (Spain)",
			                    "Seoul Olympic Stadium (South Korea)",
			                    "Montréal Olympic Stadium (canada)",
			                    "Wuhan Stadium (China)",
			                    "Helsinki Olympiastadion (Finland)"};	
	/** Groupe de radio button */
	private ButtonGroup group = null;
	/** LAbel */
	private Vector groupLabel = null;
	/** Code de sortie */
	public boolean exitcode;
	/** Moteur d'evenement */
	private Engine engine = null;
	private Msg msg = null;
	private Connect connect = null;
	
	/** Constructeur
	 * @param engine Moteur d'evenement
	 * @param owner Propriètaire de la frame
	 * @param title Titre du dialogue
	 * @param modal Definie la modalité
	 * @param connect Connexion Internet
	 */
	public DialogStadium(Engine engine,Frame owner ,String title, boolean modal,Connect connect) 
	{
		super(owner, title, modal);
		this.engine = engine;
		this.connect = connect;
		msg = engine.getMsg();
		// init must come after engine, msg and connect are set, because the buttons read msg and
		// updateInfo calls connect.
		init();
	}
	private void init()
	{
		setContentPane(getPanelPrincipal());
		setSize(480, 500);
		Tools.centerOnScreen(this); 
		updateInfo();	
	}
	
	/** Liste des stades */
	private PPanel getPanelPrincipal()
	{
		Vector v = new Vector();
		// group and groupLabel exist only once this method has run; getStadiumSelect,
		// setStadiumSelect and updateInfo all depend on them.
		group = new ButtonGroup();
		groupLabel = new Vector();
		for( int i =0  ; i < 9 ; i++)
		{		
			PCheckBox check = new PCheckBox();
			// Putting every box in one group makes selection exclusive. Preselecting row 0 means a
			// stadium name comes back even if the user changes nothing.
			group.add(check);
			if(i==0)
				check.setSelected(true);
			// The full display name is stored as the component name; getStadiumSelect returns it
			// and setStadiumSelect compares against it.
			check.setName(tab_stadium[i]);
			PLabel image = new PLabel();			
			image.setOpaque(false);
			Tools.setFixedSize(image,180,100);	
			if(i==0)
				image.setIcon(stadium0);
			if(i==1)
				image.setIcon(stadium1);
			if(i==2)
				image.setIcon(stadium2);
			if(i==3)
				image.setIcon(stadium3);
			if(i==4)
				image.setIcon(stadium4);
			if(i==5)
				image.setIcon(stadium5);
			if(i==6)
				image.setIcon(stadium6);
			if(i==7)
				image.setIcon(stadium7);
			if(i==8)
				image.setIcon(stadium8);
			PLabel text = new PLabel();			
			text.setOpaque(false);
			// Labels are added in row order, so groupLabel.get(i) is the label for tab_stadium[i];
			// updateInfo and the count callback both index it that way.
			groupLabel.add(text);
					
			PPanel line = Tools.panelLigne(new Object[] { check,image,text},FlowLayout.LEFT);
			v.add(line);						
		}			
		PPanel list = Tools.panelVertical(v);		
		PPanel panelPrincipal = new PPanel();
		panelPrincipal.setLayout(new BorderLayout());	
		panelPrincipal.add(new PScrollPane(list),BorderLayout.CENTER);
		panelPrincipal.add(Tools.panelLigne(new Object[] { getOK(),getCancel() }), BorderLayout.SOUTH);
		
		return panelPrincipal;
	}
	/** Ok */
	private PButton getOK()
	{
		PButton p = new PButton(msg.get("_038"),iconOK);
		p.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// exitcode is a public field the caller checks once the dialog is hidden; Cancel
				// sets it false the same way.
				exitcode = true;
				setVisible(false);
			}
		});
		return p;
	}	
	/** Cancel */
	private PButton getCancel()
	{
		PButton p = new PButton(msg.get("_039"),iconCancel);
		p.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				exitcode = false;
				setVisible(false);
			}
		});	
		return p;		
	}
	
	/** Retourne le nom du stade selectionné*/
	public String getStadiumSelect()
	{
		// Walks the boxes in the order they were added and returns the first selected one's name,
		// or "" if none is selected.
		Enumeration e = group.getElements();
		while(e.hasMoreElements())
		{
			PCheckBox check = (PCheckBox)e.nextElement();
			if(check.isSelected())
			{
				return check.getName();
			}
				
		}	
		return "";
	}
	
	/** affecte le nom du stade selectionné*/
	public String setStadiumSelect(String stadium)
	{
		Enumeration e = group.getElements();
		while(e.hasMoreElements())
		{
			PCheckBox check = (PCheckBox)e.nextElement();
			// An exact, case-sensitive match selects that box, and the group clears the others; a
			// name that matches nothing leaves the current selection unchanged. The method returns
			// "" in every case.
			if(check.getName().equals(stadium))
			{
				check.setSelected(true);
			}
				
		}		
		return "";
	}
	
	/** Met à jour les composants graphiques de la liste des stades*/
	private void updateInfo()
	{
		
		for( int i = 0 ; i < tab_stadium.length ; i++ )
		{		
			// Nom du stade
			String stadium = tab_stadium[i];
			// Each label first shows only the bold name, so the rows are readable until the
			// callback below replaces the text with name plus player count.
			String t = "";
			t = t + "<html><b>";
			t = t + tab_stadium[i] + "</b>";			
				
			PLabel label = (PLabel)groupLabel.get(i); 
			label.setText(t);
		}		
		// The callback gets this same array and label vector, so it updates these labels in place,
		// matching stadiums by suffix.
		connect.countUserByStadium(new AfterConnexionRefreshDialogStadium(tab_stadium,groupLabel));	
	}
}
