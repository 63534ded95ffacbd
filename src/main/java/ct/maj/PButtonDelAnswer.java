/*
 * A PButton that also holds one PPanel, given by setPanel and returned by getPanel; the panel is
 * null until setPanel is called.
 */
package ct.maj;

import ct.sun.PButton;
import ct.sun.PPanel;

import javax.swing.Icon;

public class PButtonDelAnswer  extends PButton  {
    private PPanel panel = null;
    public PButtonDelAnswer(Icon icon)   { super(icon);}
    public PButtonDelAnswer(String text) { super(text);}
    public PButtonDelAnswer(String text,Icon icon)   {
        super(text,icon);
    }
    public void setPanel(PPanel p)   { panel = p; }
    public PPanel getPanel()         { return panel; }
}
