/*
 * A frame whose four constructors pass an optional title and graphics configuration unchanged to
 * JFrame.
 */
package ct.sun;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

public class PFrame extends JFrame {
    public PFrame() {
	super();
    }

    public PFrame(GraphicsConfiguration gc) {
	super(gc);
    }

    public PFrame(String title) {
	super(title);
    }

    public PFrame(String title, GraphicsConfiguration gc) {
	super(title, gc);
    }
}
