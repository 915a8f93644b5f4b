/*
 * Builds a Java 3D preview of an extruded shape and shows it in a Swing frame. main prepares a
 * mirrored profile, a rectangular path and a parsed freeform path. It extrudes the rectangle with
 * the profile through J3DExtrude, gives the result a texture appearance, and adds it to one branch
 * group together with a wireframe box and a small sphere. That group is handed to J3DPreviewPanel
 * before the frame is assembled on the event dispatch thread. The private helpers build Material
 * or texture Appearance objects, and createDemo fills a group with a grid of coloured spheres.
 */
package com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.test_package;

import com.daltelin.gpedit.gpt.GeneralPathFormat;
import com.daltelin.utils.windows3d.designer.ui.visuals.AbstractIconBackgroundFactory;
import com.daltelin.utils.windows3d.designer.ui.visuals.DefaultIconBackgroundFactory;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.J3DBox;
import com.daltelin.utils.windows3d.model3d.gl_delegate.j3d.geometry_delegates.J3DExtrude;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;

import javax.imageio.ImageIO;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class DemoJ3DExtrude
{
	public static void main(String[] args)
	{
		final JFrame l_frm = new JFrame();
		final BranchGroup l_3d = new BranchGroup();
		Path2D l_profile = new Path2D.Double();
		Shape l_path = null;
		Path2D l_freeform = new Path2D.Double();
		final GeneralPathFormat l_format = new GeneralPathFormat();
		final boolean l_horizontal = false;

		try
		{
			// If the system look and feel cannot be set, the exception is swallowed and Swing
			// keeps its default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (final Exception ex)
		{
		}

		AbstractIconBackgroundFactory.setFactory(new DefaultIconBackgroundFactory());

		final J3DPreviewPanel l_panel = new J3DPreviewPanel();

		l_panel.setPreferredSize(new Dimension(400, 300));

		// test data: generate profile
		l_profile.moveTo(0.0, 0.0);
		// The profile runs from (0,0) up to (0,1), across to (0.25,1), down a bevel to (0.5,0.75)
		// and back to the x axis, so its bounds are 0.5 wide and 1.0 high.
		l_profile.lineTo(0.0, 1.0);
		l_profile.lineTo(0.25, 1.0);
		l_profile.lineTo(0.5, 0.75);
		l_profile.lineTo(0.5, 0.0);
		l_profile.closePath();
		// Mirroring across the y axis flips x only: (0.5, 0.75) becomes (-0.5, 0.75), so the
		// profile lies at negative x and keeps its height of 1.0.
		Shape l_shape = AffineTransform.getScaleInstance(-1.0, 1.0).createTransformedShape(l_profile);
		final J3DExtrude l_extrude = new J3DExtrude(l_shape, 0.0025);

		// test data: freeform
		try
		{
			final String l_pathStr = "SEG_MOVETO (-0.0000 -0.0000);SEG_LINETO (1.0000 5.0000);SEG_QUADTO (4.5556 11.4861) (4.0000 7.0000);SEG_CUBICTO (3.6944 2.5417) (9.1111 6.9861) (8.0000 4.0000);SEG_LINETO (7.0000 1.0000);SEG_LINETO (7.0000 -1.0000);";
			// On a ParseException the stack trace is printed and l_freeform keeps the empty path
			// created at the top of main.
			l_freeform = (Path2D)l_format.parseObject(l_pathStr);
		}
		catch (final ParseException e1)
		{
			e1.printStackTrace();
		}

		// test data: rect path
		final Path2D.Double l_rectPath = new Path2D.Double();
		l_rectPath.moveTo(0.0, 0.0);
		l_rectPath.lineTo(0.0, 10.0);
		l_rectPath.lineTo(20.0, 10.0);
		l_rectPath.lineTo(20.0, 0.0);
		l_rectPath.closePath();

		// easy way. no clipping
		l_path = l_rectPath;
		// The 20 by 10 rectangle is the path passed to extrude here.
		final Shape3D l_model = l_extrude.extrude(l_path, false);
		// createTextureAppearance returns null when the file cannot be read or ImageIO has no
		// reader for it.
		l_model.setAppearance(createTextureAppearance(new File("c:\\texture.png")));

		// box
		final double l_width = l_path.getBounds2D().getWidth();
		final double l_height = l_path.getBounds2D().getHeight();
		final double l_depth = l_profile.getBounds2D().getHeight();
		final Shape3D l_box = J3DBox.createWireframe(l_width, l_height, l_depth);

		// Capabilities must be set before the group becomes live, which happens when setModel adds
		// it under the panel's live scene.
		l_3d.setCapability(BranchGroup.ALLOW_DETACH);
		l_3d.addChild(new Sphere(0.1f));
		l_3d.addChild(l_box);
		l_3d.addChild(l_model);

		l_panel.setModel(l_3d);

		// The frame is built and shown on the event dispatch thread, after the panel has already
		// received its model.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				l_frm.setTitle("J3D Extrude Demo");
				l_frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				l_frm.add(l_panel);
				l_frm.pack();
				l_frm.setVisible(true);
			}
		});
	}

	private static void createDemo(final BranchGroup bg)
	{
		// Three nested loops of eight steps each (0, 32 … 224) give 512 spheres, and each position
		// is its colour scaled by 0.1, so the grid spans 0 to 22.4 on every axis.
		for (int r = 0; r < 256; r += 32)
			for (int g = 0; g < 256; g += 32)
				for (int b = 0; b < 256; b += 32)
				{
					final TransformGroup l_tg = new TransformGroup();
					final Transform3D l_tx = new Transform3D();
					final Primitive l_particle = new Sphere(1f);
					l_particle.setAppearance(createColorAppearance(new Color(r, g, b)));
					l_tx.setTranslation(new Vector3d(r * 0.1f, g * 0.1f, b * 0.1f));
					l_tg.setTransform(l_tx);
					l_tg.addChild(l_particle);
					bg.addChild(l_tg);
				}
	}

	private static Appearance createSimpleAppearance()
	{
		final Appearance l_appearance = new Appearance();
		l_appearance.setMaterial(new Material());
		return l_appearance;
	}

	/**
	 * With a null colour the Material keeps its defaults. Otherwise diffuse is the colour darkened
	 * twice, ambient is the colour itself and specular is the colour brightened twice, with black
	 * emission.
	 */
	private static Appearance createColorAppearance(final Color color)
	{
		final Appearance l_appearance = new Appearance();
		final Material l_material = new Material();
		// These write capabilities let line and polygon attributes be replaced after the
		// appearance is live.
		l_appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		l_appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		if (color != null)
		{
			l_material.setEmissiveColor(new Color3f(new Color(0, 0, 0)));
			l_material.setDiffuseColor(new Color3f(color.darker().darker()));
			l_material.setAmbientColor(new Color3f(color));
			l_material.setSpecularColor(new Color3f(color.brighter().brighter()));
			l_material.setShininess(64);
		}
		l_appearance.setMaterial(l_material);
		return l_appearance;
	}

	/**
	 * Failure yields null rather than an exception, both when reading throws and when ImageIO.read
	 * returns null because no reader matches the file.
	 */
	private static Appearance createTextureAppearance(final File texture)
	{
		final Appearance l_apr = new Appearance();
		final TextureAttributes l_textureAttributes = new TextureAttributes();
		BufferedImage l_picture = null;
		try
		{
			l_picture = ImageIO.read(texture);
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			return null;
		}
		if (l_picture == null)
		{
			return null;
		}

		TextureLoader l_loader = new TextureLoader(l_picture);
		ImageComponent2D l_image = l_loader.getImage();

		l_apr.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		l_apr.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);

		// The texture uses only its base level, so no mipmaps, and it takes the picture's width
		// and height.
		Texture2D l_texture = new Texture2D(Texture2D.BASE_LEVEL, Texture.RGB, l_picture.getWidth(), l_picture.getHeight());
		l_texture.setImage(0, l_image);
		// WRAP repeats the image for texture coordinates outside 0 to 1 in both directions.
		l_texture.setBoundaryModeS(Texture.WRAP);
		l_texture.setBoundaryModeT(Texture.WRAP);
		l_texture.setMagFilter(Texture.NICEST);
		l_texture.setMinFilter(Texture.NICEST);

		// MODULATE multiplies each texel by the lit material colour, so lighting still shades the
		// textured surface; this is why a Material is set as well.
		l_textureAttributes.setTextureMode(TextureAttributes.MODULATE);
		l_textureAttributes.setPerspectiveCorrectionMode(TextureAttributes.NICEST);

		l_apr.setMaterial(new Material());
		l_apr.setTexture(l_texture);
		l_apr.setTextureAttributes(l_textureAttributes);

		return l_apr;
	}
}
