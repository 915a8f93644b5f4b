package com.daltelin.utils.windows3d.doorwindow_model.impl_window;

import com.daltelin.utils.windows3d.doorwindow_model.common.FramedUnitConstruction;
import com.daltelin.utils.windows3d.model3d.construction.framing.FrameShape;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Base class for the window constructions.
 *
 */
public class AbstractWindowConstruction extends FramedUnitConstruction {

    private static final String MSG_NO_IMAGE = "Couldn't find the image: {0}.";

    /**
     * Cover image.
     */
    protected Image image;

    /**
     * Constructor.
     *
     * @param name        name.
     * @param displayName name to displa.
     * @param description description.
     * @param image       cover image.
     */
    protected AbstractWindowConstruction(final String name, final String displayName,
                                         final String description, final Image image) {
        super(name);
        setDisplayName(displayName);
        setDescription(description);
        this.image = image;

    }

    @Override
    public boolean isCompatible(final FrameShape shape) {
        // Rectangular frames are rejected here before the parent check is consulted, so for those
        // shapes the parent's answer never applies.
        if (shape.hasRectangleFrame()) {
            return false;
        }
        return super.isCompatible(shape);
    }

    /**
     * Retreives an image as a resource using supplied name.
     *
     * @param filename image name.
     * @return an image instance, or null if it could not be loaded.
     */
    protected static Image getImage(final String filename) {
        BufferedImage image = null;
        // The path has no leading slash, so it resolves relative to this class's package, under
        // window_types/images.
        InputStream is = AbstractWindowConstruction.class
                .getResourceAsStream("window_types/images/" + filename);

        if (is != null) {
            try {
                // ImageIO.read returns null when no registered reader understands the data, so the
                // result can be null even without an exception.
                image = ImageIO.read(is);
            } catch (IOException ex) {
                Logger.getLogger(AbstractWindowConstruction.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            try {
                is.close();
            } catch (IOException ex) {
                Logger.getLogger(AbstractWindowConstruction.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        } else {
            // The logger fills {0} in MSG_NO_IMAGE with the file name using MessageFormat.
            Logger.getLogger(AbstractWindowConstruction.class.getName()).
                    log(Level.WARNING, MSG_NO_IMAGE, filename);
        }

        // Null when the resource is missing, unreadable or fails to load.
        return image;
    }

}
