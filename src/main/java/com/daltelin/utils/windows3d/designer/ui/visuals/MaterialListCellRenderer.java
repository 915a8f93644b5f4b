/*
 * Renders material list entries as labels that show the display name and a fixed-size swatch,
 * built the same way MaterialIconFactory builds them. A null entry shows the "no materials"
 * caption without an icon.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.doorwindow_model.common.material.CustomMaterial;
import com.daltelin.utils.windows3d.model3d.MaterialWrapper;

import java.awt.Component;
import java.awt.Dimension;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Texture2D;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.vecmath.Color3f;

public class MaterialListCellRenderer implements ListCellRenderer<MaterialWrapper> {
	private static final String NONE = "no materials";

	/**
	 * Pixel size of every swatch icon built by createComponent.
	 */
	protected Dimension size;

	public MaterialListCellRenderer(Dimension size) {
		this.size = size;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends MaterialWrapper> list, MaterialWrapper value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Component l_component = null;

		// Precondition: each non-null value must be a CustomMaterial, or this cast throws
		// ClassCastException.
		l_component = createComponent(list, (CustomMaterial) value, isSelected, cellHasFocus);

		return l_component;
	}

	protected Component createComponent(JList<? extends MaterialWrapper> list, CustomMaterial material, boolean isSelected,
			boolean cellHasFocus) {
		JLabel l_label = null;
		Icon l_icon = null;
		String l_caption = material != null ? material.getDisplayName() : NONE;

		// A new label is built on each call; setOpaque makes the selection or list background
		// actually paint.
		l_label = new JLabel(l_caption);
		l_label.setOpaque(true);
		// Adds one pixel of vertical padding and none horizontally.
		l_label.setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));

		if (isSelected) {
			l_label.setBackground(list.getSelectionBackground());
			l_label.setForeground(list.getSelectionForeground());
		} else {
			l_label.setBackground(list.getBackground());
			l_label.setForeground(list.getForeground());
		}

		// Texture level 0 gives a TextureIcon and otherwise the diffuse colour gives a PaintIcon,
		// as in MaterialIconFactory.createIcon.
		if (material != null) {
			Appearance l_appearance = material.unwrap(Appearance.class);
			Texture2D l_texture = (Texture2D) l_appearance.getTexture();

			if (l_texture != null) {
				l_icon = new MaterialIconFactory.TextureIcon(size.width, size.height,
						((ImageComponent2D) l_texture.getImage(0)).getImage());
			} else {
				Color3f l_colorf = new Color3f();

				l_appearance.getMaterial().getDiffuseColor(l_colorf);
				l_icon = new MaterialIconFactory.PaintIcon(size.width, size.height, l_colorf.get());
			}
		}

		if (l_icon != null) {
			l_label.setIcon(l_icon);
		}

		return l_label;
	}
}
