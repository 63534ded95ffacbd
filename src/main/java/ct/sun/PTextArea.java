/*
 * A text area that is left-aligned in box layouts. Its no-argument constructor replaces the
 * document with a DefaultStyledDocument and fills it with three lines, using attribute sets looked
 * up by name from a local table; the other constructors pass their arguments to JTextArea.
 */
package ct.sun;

import java.util.Hashtable;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class PTextArea extends JTextArea{
    static final String NORMAL= "Normal"; 
    static final String ITALIC= "Italic"; 
    static final String BIG= "Big"; 

    public PTextArea() {
	super();
		
		
	setLook();
	// Maps each style name to its attributes: NORMAL has none, ITALIC sets italic, BIG sets a
	// 36-point font size.
	Hashtable<String, AttributeSet> paraStyles = new Hashtable<String, AttributeSet>();        
        SimpleAttributeSet attr = new SimpleAttributeSet();        
        
        paraStyles.put(NORMAL, attr);
        
        attr = new SimpleAttributeSet();
        StyleConstants.setItalic(attr, true);
        paraStyles.put(ITALIC, attr);
        
        attr = new SimpleAttributeSet();
        StyleConstants.setFontSize(attr, 36);
        paraStyles.put(BIG, attr);

	 // Get a document
        DefaultStyledDocument doc = new DefaultStyledDocument();
		this.setDocument(doc);
			
        // Add initial text
        AttributeSet defaultStyle = paraStyles.get(NORMAL);
        AttributeSet italicStyle  = paraStyles.get(ITALIC);
        AttributeSet bigStyle     = paraStyles.get(BIG);

        
        try{
            // Inserting at getLength appends, so the lines appear in call order, each placed after
            // the text left by the ones before.
            doc.insertString(doc.getLength(), "Hello World\n", bigStyle);
            doc.insertString(doc.getLength(), "What's up Doc?\n", italicStyle);
            doc.insertString(doc.getLength(), "Boring...\n", bigStyle);
		}catch(Exception ex){};
	
    }

    public PTextArea(Document doc) {
	super(doc);
	setLook();
    }

    public PTextArea(Document doc, String  text, int rows, int columns) {
	super(doc, text, rows, columns);
	setLook();
	
    }

    public PTextArea(int rows, int columns) {
	super(rows, columns);
	setLook();
    }

    public PTextArea(String text) {
	super(text);
	setLook();
    }

    public PTextArea(String  text, int rows, int columns) {
	super(text, rows, columns);
	setLook();
    }

    private void setLook(){
	// An X alignment of 0 aligns the left edge in a BoxLayout.
	this.setAlignmentX(0);
    }

    public void setFixedSize(int x, int y) {
		ct.util.Tools.setFixedSize(this, x, y);
    }


	
}
