/*
 * Loads an image from the "images/" resource folder beside this class and decodes it with ImageIO.
 * Any failure is logged, not thrown, so callers get null when the resource is missing or cannot be
 * decoded.
 */
package com.daltelin.utils.windows3d.designer.ui.resources;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class DoorWindowResources {

    private static final String MSG_NO_IMAGE =
            "Couldn't find the image: {0}.";

    public static Image readImage(String filename) {
        BufferedImage l_image = null;
        InputStream l_is = DoorWindowResources.class.getResourceAsStream("images/" + filename);

        if (l_is != null) {
            try {
                l_image = ImageIO.read(l_is);
            }
            catch (IOException ex) {
                Logger.getLogger(DoorWindowResources.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The stream is closed in its own try so that it is released even when the read above
            // failed, and a close error cannot discard an image already decoded.
            try {
                l_is.close();
            }
            catch (IOException ex) {
                Logger.getLogger(DoorWindowResources.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        else {
            Logger.getLogger(DoorWindowResources.class.getName()).log(Level.WARNING,
                    MessageFormat.format(MSG_NO_IMAGE, filename));
        }

        return l_image;
    }
}
