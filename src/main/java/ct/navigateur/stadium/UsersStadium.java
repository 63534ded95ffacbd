/*
 * Holds a single-selection table of players connected to the stadium. refreshTable swaps in a
 * read-only two-column model over the given Vector of FicheConnexion entries (pseudo, then test
 * name). getSelectUser reads the pseudo from the selected row. Before any refresh the table has
 * its default empty model, so getSelectUser returns "".
 */
package ct.navigateur.stadium;

import ct.net.FicheConnexion;
import ct.util.Engine;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/** Class utilisateur connecté au stade
 */
public class UsersStadium
{
	/** Moteur d'evenement */
	private Engine engine = null;
	/**
	 * Les utilisateurs connecté
	 */
	private JTable table = null;
	/** Liste des joueurs */
	Vector listPlayer = null;
		
	/** Constructeur
	 * @param engine Moteur d'evenement
	 */
	public UsersStadium(Engine engine)
	{
		this.engine = engine;
		init();
	}
	
	/** Initialisateur */
	private void init()
	{
		table = new JTable();	
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);	
	}	
	/** Rafraichir la liste
	 * @param list Nouvelle liste
	 */
	public void refreshTable(Vector list)
	{
		listPlayer = list;
		// The model reads the listPlayer field on each call rather than copying, so later changes
		// to that Vector show up on repaint.
		table.setModel(new	AbstractTableModel()		
		{  		
			public String getColumnName(int column) 
			{
				if(column==0) return "pseudo";
				if(column==1) return "test name";
				return "";
			}
			public int getRowCount()
			{ 
				return listPlayer.size();
			}	
			public int getColumnCount()
			{ 
				return 2;
			}
			public Object getValueAt(int row, int col)
			{
				FicheConnexion fiche = (FicheConnexion)listPlayer.get(row);
				if(col==0) return fiche.getPseudo();
				if(col==1) return fiche.getNameTest();
				return "";
			}	
			public boolean isCellEditable(int row, int column){return false ;}
			public void setValueAt(String aValue, int row, int column){}						
		});	
		// setModel rebuilds the table columns from the new model by default, dropping earlier
		// renderers and widths, so both are applied again on every refresh.
		table.getColumnModel().getColumn(0).setCellRenderer(new TableUserCellRenderer(engine.getConfig().getUserName()));
		table.getColumnModel().getColumn(1).setCellRenderer(new TableUserCellRenderer(engine.getConfig().getUserName()));		
		table.getColumnModel().getColumn(0).setMaxWidth(150);
		table.getColumnModel().getColumn(1).setMaxWidth(200);		
	}
		
	/** Retourne la table*/
	public JTable getTable(){return table;}
	
	/** Retourne le nom de l'utilisateur connecté sélectionné*/
	public String getSelectUser()
	{
		String select = "";
		// getSelectedRow gives -1 with no selection, hence "". Column 0 holds the pseudo, which is
		// what is returned.
		int line = table.getSelectedRow();	
		if(line==-1)
			return "";		
		select = (String)table.getModel().getValueAt(line,0);
		return select;
	}	
}
