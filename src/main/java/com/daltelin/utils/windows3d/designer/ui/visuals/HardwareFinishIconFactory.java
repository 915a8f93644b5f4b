/*
 * Makes icons from a hardware finish's preview image, scaled with bicubic interpolation to fit
 * inside the configured width and height; a finish without a preview image gives a null icon.
 */
package com.daltelin.utils.windows3d.designer.ui.visuals;

import com.daltelin.utils.windows3d.designer.ui.models.IconFactory;
import com.daltelin.utils.windows3d.doorwindow_model.common.hardware.HardwareFinish;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class HardwareFinishIconFactory implements IconFactory {
	private final int width;
	private final int height;

	public HardwareFinishIconFactory(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Icon createIcon(Object o) {
		BufferedImage l_image = ((HardwareFinish) o).getPreviewImage();

		if (l_image == null) {
			return null;
		}

		// A uniform scale by the smaller ratio keeps the aspect ratio. A 200x100 image in 32x32
		// gives min(0.16, 0.32) = 0.16, which is 32x16; smaller images are enlarged the same way.
		double l_sw = (float) width / l_image.getWidth();
		double l_sh = (float) height / l_image.getHeight();
		double l_scale = Math.min(l_sw, l_sh);
		AffineTransform l_tx = AffineTransform.getScaleInstance(l_scale, l_scale);
		BufferedImageOp l_op = new AffineTransformOp(l_tx, AffineTransformOp.TYPE_BICUBIC);

		l_image = l_op.filter(l_image, null);
		Icon l_icon = new ImageIcon(l_image);

		return l_icon;
	}
}
