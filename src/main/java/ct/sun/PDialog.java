/*
 * A dialog with an owner dialog or frame, a title and modality, each constructor running setLook
 * after JDialog's.
 */
package ct.sun;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

public class PDialog extends JDialog{

    public PDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		setLook();
    }

    public PDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	setLook();
    }
    
    private void setLook(){

    }

}
