/*
 * Loads, scales, converts and combines AWT images. Loading and scaling block on a MediaTracker
 * until the pixels are ready, so width and height are known afterwards, and they report failure as
 * null. The other helpers turn any Image into an ARGB BufferedImage, test for alpha, overlay one
 * image on another, cut an image by a black mask and make a weighted gray copy.
 */
package com.daltelin.utils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImageTools {
	
	/**
	 * Only serves as the component a MediaTracker requires; it is never shown.
	 */
	static Container trackerComp = new Container();
	static Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
	
	/**
	 * Returns a scaled instance of the image once it is fully loaded,
	 * or null if scaling fails
	 */
	public static Image scaleImage (Image src,int w,int h,int mode) 
	{
		if (src==null) return null;
		// getScaledInstance produces pixels lazily, so the wait below makes the result ready
		// before it is returned; an interrupt or any other error gives null.
		Image result = src.getScaledInstance(w,h,mode);
		MediaTracker track=new MediaTracker(trackerComp);
		track.addImage(result,0);
		try
		{
			track.waitForID(0);
		}
		catch (Throwable t)
		{
			Debug.log(Debug.DEBUG_ERROR,"Error scaling image :"+t.getMessage());
			return null;
		}
		if (track.isErrorID(0))
		{
			Debug.log(Debug.DEBUG_ERROR,"Error scaling image");
			result=null;
		}
		return result;
		
	}

	public static Image getImage( URL url )
	{
		Image img = defaultToolkit.createImage (url);
		MediaTracker tracker = new MediaTracker(trackerComp);
		tracker.addImage(img, 0);
		try 
		{
			// Waits up to 100 seconds; a load error or an exception gives null.
			tracker.waitForID(0, 100000);
			if (tracker.isErrorID(0)) 
				img=null;
		} 
		catch (Throwable t)
		{
			img = null;
		}
		return img;
	}
	
	 /**
     * Converts a Image into a BufferedImage
     * 
     * @param im The Image to be converted 
     * @return The converted BufferedImage 
     */
    public static BufferedImage toBufferedImage(Image im) 
    { 
    	if (im==null) return null;
    	if (im instanceof BufferedImage)
    		return (BufferedImage)im;
    	// Wrapping the image in an ImageIcon waits for loading, so getWidth and getHeight no
    	// longer return -1.
    	im = new ImageIcon(im).getImage();
      	BufferedImage bi=null;
        if(bi == null)
        { 
            int type = BufferedImage.TYPE_INT_ARGB;
            // ARGB keeps any transparency of the source.
            bi = new BufferedImage (im.getWidth(null),im.getHeight(null),type);
        } 
        Graphics g = bi.createGraphics();
        g.drawImage(im,0,0,null);
        g.dispose();
        return bi; 
    } 
    
    public static boolean hasAlpha(Image image) {
    	if (image==null) return false;
    	// If buffered image, the color model is readily available 
    	if (image instanceof BufferedImage) 
    	{ 
    		BufferedImage bimage = (BufferedImage)image;
    		return bimage.getColorModel().hasAlpha();
    	} 
    	// Use a pixel grabber to retrieve the image's color model; 
    	// grabbing a single pixel is usually sufficient 
    	PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false); 
    	try 
    	{ 
    		pg.grabPixels(); 
    	}
    	catch (InterruptedException e) 
    	{
    	}
    	// Get the image's color model
    	ColorModel cm = pg.getColorModel();
    	return cm.hasAlpha();
    }
    
    public static BufferedImage mix2BufferedImage( BufferedImage fon, 
    		BufferedImage image ) {
    	if ( fon==null ) return null;
    	if ( image==null ) return fon;
    	// Draws the overlay at the origin directly onto fon, which is changed and returned rather
    	// than copied; parts beyond fon are clipped.
    	Graphics2D graphics = fon.createGraphics();
    	graphics.drawImage( image, null, null );
    	graphics.dispose();
    	return fon;
    }

    public static BufferedImage mix2BufferedImage( BufferedImage fon, 
    		BufferedImage image, boolean scaleFon ) {
    	if ( fon==null ) return null;
    	if ( image==null ) return fon;
    	if ( scaleFon ) {
    		// Scaling first turns fon into a new ARGB image of exactly the overlay's size, so the
    		// caller's fon is then left unchanged.
    		Image im = fon.getScaledInstance(image.getWidth(), image.getHeight(), Image.SCALE_SMOOTH);
    		fon = toBufferedImage(im);
    	}
    	Graphics2D graphics = fon.createGraphics();
    	graphics.drawImage( image, null, null );
    	graphics.dispose();
    	return fon;
    }

    /**
     * Combines two images using a mask (mask alfa chanel ignored)
     * @param mask image with black and transparent pixels
     * @param image second image 
     * @return BufferedImage in the size of mask
     */
    public static BufferedImage mix2Mask( BufferedImage mask, 
    		BufferedImage image) {
    	if ( mask == null || image == null ) return null; 
    	int w = mask.getWidth(null);
    	int h = mask.getHeight(null);
    	BufferedImage ret = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    	for ( int i=0; i<h; i++ )
    		for ( int j=0; j<w; j++ ) {
    			int rgb_src = mask.getRGB(j, i);
    			// Only fully opaque black mask pixels copy the image pixel; every other position
    			// stays transparent. The image must be at least as large as the mask, or getRGB
    			// throws.
    			if ( rgb_src == 0xFF000000 ) {
    				int rgb_copy = image.getRGB(j, i);
        			ret.setRGB(j, i, rgb_copy);
    			}
    		}
    	return ret;
    }

    
    public static BufferedImage convertToBW(BufferedImage image) {
    	if ( image==null ) return null;
    	int w = image.getWidth(null);
       	int h = image.getHeight(null);
       	BufferedImage ret = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
       	ColorModel model = ColorModel.getRGBdefault();
       	for ( int i=0; i<h; i++ )
       		for ( int j=0; j<w; j++ ) {
       			int rgb_src = image.getRGB(j, i);
       			int red = model.getRed(rgb_src);
       			int green = model.getGreen(rgb_src);
       			int blue = model.getBlue(rgb_src);
       			int alfa = model.getAlpha(rgb_src);
       			// Weighted luminance with each term rounded separately: (200,100,50) gives 60+59+6
       			// = 125. White sums to exactly 255, so the value stays in range, and alpha is
       			// kept.
       			int gray = Math.round(0.3f*red) + Math.round(0.59f*green) + Math.round(0.11f*blue);
				Color color = new Color(gray, gray, gray, alfa );
       			ret.setRGB(j, i, color.getRGB());
       		}
       	return ret;
    }
}
