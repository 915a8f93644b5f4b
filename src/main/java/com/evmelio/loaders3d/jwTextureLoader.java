package com.evmelio.loaders3d;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.media.j3d.Texture;

/**
 * Loads the texture image of a 3DS material. MyLoader3DS lower-cases texture names, so a file
 * that isn't found under the given name is looked up in its folder ignoring case.
 */
class jwTextureLoader {

	private Texture texture = null;

	jwTextureLoader(String path) {
		texture = load(findFile(new File(path)));
	}

	jwTextureLoader(URL url) {
		texture = load(url);
	}

	/** The loaded texture, or null when the image couldn't be read. */
	Texture getTexture() {
		return texture;
	}

	/** Reads the image from a File or a URL and makes a texture of it. */
	private static Texture load(Object source) {
		try {
			BufferedImage image = source instanceof URL ? ImageIO.read((URL)source) : ImageIO.read((File)source);
			if (image != null)
				return new TextureLoader(image).getTexture();
			System.err.println("jwTextureLoader: unknown image format: " + source);
		} catch (IOException e) {
			System.err.println("jwTextureLoader: can't read " + source + ": " + e.getMessage());
		}
		return null;
	}

	private static File findFile(File file) {
		if (file.exists())
			return file;
		File dir = file.getParentFile();
		String[] names = dir != null ? dir.list() : null;
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].equalsIgnoreCase(file.getName()))
					return new File(dir, names[i]);
			}
		}
		return file;
	}
}
