/*
 * A text field whose constructors pass optional initial text and column count unchanged to
 * JTextField.
 */
package ct.sun;

import javax.swing.JTextField;

public class PTextField extends JTextField{
    public PTextField() {
	super();
    }

    public PTextField(int coln) {
	super(coln);
    }

    public PTextField(java.lang.String text) {
	super(text);
	}

    public PTextField(java.lang.String text, int coln) {
	super(text, coln);
    }
}
