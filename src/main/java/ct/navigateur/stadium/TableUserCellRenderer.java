/*
 * Draws each user-table cell as a new label showing the value's text, in bold Arial 11 when the
 * cell is in the first column and equals the given user name. A selected row gets a yellow
 * background and other rows get white.
 */
package ct.navigateur.stadium;

import ct.sun.PLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Cell renderer des users stadium
 * 
 */
public class TableUserCellRenderer implements TableCellRenderer
{
	/** Nom utilisateur */
	private String userName;
	
	/** Constructeur
	 * */
	public TableUserCellRenderer(String userName)
	{
		this.userName =  userName;
	}
	
	public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row, int column)
	{		
		PLabel label = new PLabel();
		// Concatenating with "" turns a null value into the text "null" rather than failing.
		label.setText(value+"");
		
		//utilisateur principal
		if(column==0 && userName.equals(value))
			label.setFont(new Font("Arial",Font.BOLD,11));
		// - Selection
		if(isSelected)
			label.setBackground(new Color(255,228,64));
		else
			label.setBackground(Color.white);	
		return label;
	}
}
