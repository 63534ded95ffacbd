package ct.navigateur.UI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * FlowLayout des questions à trous : les mots et les trous passent à la ligne suivante quand la
 * largeur manque, et la hauteur préférée compte toutes les lignes
 */
public class FlowLayoutTrou extends FlowLayout {

	/**
	 * Words and gaps are laid out from the left, one after another.
	 */
	public FlowLayoutTrou() {
		super(FlowLayout.LEFT);
	}

	public Dimension preferredLayoutSize(Container target) {
		synchronized (target.getTreeLock()) {
			// largeur disponible : celle du panel, ou de son premier parent déjà dimensionné
			int maxWidth = 0;
			// Walks up the parents until one has a width; a component not yet sized reports 0.
			for (Container c = target; c != null && maxWidth == 0; c = c.getParent())
				maxWidth = c.getWidth();
			// With no sized ancestor, nothing wraps and everything stays on one row.
			if (maxWidth == 0)
				maxWidth = Integer.MAX_VALUE;
			Insets insets = target.getInsets();
			int hgap = getHgap(), vgap = getVgap();
			int available = maxWidth - insets.left - insets.right - hgap * 2;
			int width = 0, height = 0, rowWidth = 0, rowHeight = 0;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component m = target.getComponent(i);
				if (!m.isVisible())
					continue;
				Dimension d = m.getPreferredSize();
				// rowWidth > 0 keeps every row non-empty, so a component wider than the whole
				// space still gets a row of its own.
				if (rowWidth > 0 && rowWidth + hgap + d.width > available) {
					width = Math.max(width, rowWidth);
					height += rowHeight + vgap;
					rowWidth = 0;
					rowHeight = 0;
				}
				rowWidth += (rowWidth > 0 ? hgap : 0) + d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			width = Math.max(width, rowWidth);
			height += rowHeight;
			// Adds back the same margins removed at 30, two gaps on each axis.
			return new Dimension(width + insets.left + insets.right + hgap * 2,
					height + insets.top + insets.bottom + vgap * 2);
		}
	}
}
