/*
 * A combo box that can take a PTextField as its editor, wrapping it in a BasicComboBoxEditor
 * subclass and switching the box to editable.
 */
package ct.sun;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class PComboBox extends JComboBox {
    public PComboBox() {
	super();
    }

    public PComboBox(ComboBoxModel aModel) {
	super(aModel);
    }

    public PComboBox(Object[] items) {
	super(items);
    }

    public PComboBox(Vector v) {
	super(v);
    }

    public void setEditor(PTextField tf) {
	super.setEditor(new PTextFieldEditor(this, tf));
	super.setEditable(true);
    }

    public JComponent getJComponent() {
	return this;
    }

    /**
     * Points the inherited editor field at tf, so the base editor's item get and set go through
     * it; combo records the owning box.
     */
    static class PTextFieldEditor extends BasicComboBoxEditor {
		final PComboBox combo;
	
		PTextFieldEditor(PComboBox parent, PTextField tf) {
		    editor = tf;
		    combo = parent;
		}
    }
}
