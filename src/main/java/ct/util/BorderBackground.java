package ct.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * Bordure sans épaisseur qui peint une image derrière le contenu du panel
 */
public class BorderBackground implements Border {

	private Image image;

	public BorderBackground(Image image) {
		this.image = image;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Drawn at its own size from the border's origin, not scaled to width and height.
		g.drawImage(image, x, y, c);
	}

	public Insets getBorderInsets(Component c) {
		// No thickness, so the content sits over the image.
		return new Insets(0, 0, 0, 0);
	}

	public boolean isBorderOpaque() {
		return false;
	}
}
