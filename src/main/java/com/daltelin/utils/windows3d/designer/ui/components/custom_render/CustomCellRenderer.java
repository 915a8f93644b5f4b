/*
 * Renders list or combo box entries with one reused label. Each call to
 * getListCellRendererComponent takes the text and icon from the Extractor, or only the text from
 * toString when no Extractor was given. It then picks colours and a size and returns the same
 * label. Because that one label paints every cell, each call has to reset every property it
 * changes.
 */
package com.daltelin.utils.windows3d.designer.ui.components.custom_render;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class CustomCellRenderer extends JLabel implements ListCellRenderer {
	private final Extractor extractor;

	public CustomCellRenderer(Extractor aExtractor, boolean aCombobox) {
		super();
		setOpaque(true);

		extractor = aExtractor;

		// In combo box mode the icon is centred with its caption below it.
		if (aCombobox) {
			setHorizontalAlignment(CENTER);
			setVerticalTextPosition(JLabel.BOTTOM);
			setHorizontalTextPosition(JLabel.CENTER);
		}
	}

	/**
	 * Supplies the caption and icon for each list value; with a null Extractor the renderer shows
	 * toString and no icon.
	 */
	public abstract static class Extractor {
        public abstract String getName(Object aValue);
        public abstract Icon getIcon(Object aValue);
    }

	@Override
	public Component getListCellRendererComponent(JList aList, Object aValue, int index, boolean isSelected,
			boolean cellHasFocus) {
		String l_Text = null;
		Icon l_Icon = null;
		if (extractor != null) {
			l_Text = extractor.getName(aValue);
			l_Icon = extractor.getIcon(aValue);
		} else {
			l_Text = aValue.toString();
		}

		setText(l_Text);

		// Assign the bitmap, or none, so no earlier cell's bitmap stays on the shared label
		setIcon(l_Icon);

		Color l_Background, l_Foreground;

		JList.DropLocation dropLocation = aList.getDropLocation();

		// A drag hovering over this row, rather than over the gap between two rows, turns it blue
		// and takes precedence over selection.
		if (dropLocation != null && !dropLocation.isInsert() && dropLocation.getIndex() == index) {

			l_Background = Color.BLUE;
			l_Foreground = Color.WHITE;

		} else if (isSelected) {
			l_Background = Color.GRAY;
			l_Foreground = Color.WHITE;
		} else {
			l_Background = Color.WHITE;
			l_Foreground = Color.BLACK;
		}

		setBackground(l_Background);
		setForeground(l_Foreground);

		Dimension l_Size = getPreferredSize();
		// The width is always twice the height, so a label 20 pixels high becomes 40 by 20.
		setPreferredSize(new Dimension(l_Size.height * 2, l_Size.height));

		return this;
	}
}
