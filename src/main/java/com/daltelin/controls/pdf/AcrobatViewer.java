/*
 * Shows one page of a PDF file in a scroll pane by rendering it at the current scale into an
 * off-screen image, which the inner PageDrawer paints horizontally centred. Setting the page or
 * the scale first notifies the registered listeners with the new value and then re-renders.
 * Otherwise the image is built lazily on the first paint. Callers use 1-based page numbers, which
 * are shifted to the library's 0-based index when rendering.
 */
package com.daltelin.controls.pdf;

import com.adobe.acrobat.PDFDocument;
import com.adobe.acrobat.sidecar.AffineTransform;
import com.adobe.acrobat.sidecar.FloatPoint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Scrollable view that renders one page of a PDF document.
 */
public class AcrobatViewer extends JScrollPane {
    /**
     * Kept from construction and passed to drawPage as the component to render for.
     */
    private Component awtComponent;

    public AcrobatViewer (Component awtComponent, String pdfFileName, int page) {
        this.awtComponent = awtComponent;
        initialize (pdfFileName, page);
    }

    /**
     * Listeners receive the new page before the image is rebuilt; the value is not checked against
     * getPageNumber.
     */
    public void setPage (int page) {
        this.page = page;
        Iterator iter = pageChangeListeners.iterator ();
        while (iter.hasNext ()) {
            PageChangeListener l = (PageChangeListener) iter.next ();
            l.pageChanged (page); 
        }
        recreatePage (scale, page);
    }

    public int getPage () {
        return page;
    }

    /**
     * Returns the document's page count, or 0 when reading it throws, including when no document
     * was loaded.
     */
    public int getPageNumber () {
        try {
            return doc.getNumPages ();
        }
        catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setScale (double scale) {
        this.scale = scale;
        Iterator iter = scaleChangeListeners.iterator ();
        while (iter.hasNext ()) {
            ScaleChangeListener l = (ScaleChangeListener) iter.next ();
            l.scaleChanged (scale); 
        }
        recreatePage (scale, page);
    }

    public double getScale () {
        return scale;
    }

    public void addPageChangeListener (PageChangeListener l) {
        pageChangeListeners.add(l);
    }

    public void removePageChangeListener (PageChangeListener l) {
        pageChangeListeners.remove(l);
    }

    public void addScaleChangeListener (ScaleChangeListener l) {
        scaleChangeListeners.add(l);
    }

    public void removeScaleChangeListener (ScaleChangeListener l) {
        scaleChangeListeners.remove(l);
    }


    /**
     * Only the page is stored here; nothing is rendered until the first paint finds mainImage
     * still null.
     */
    private void initialize (String pdfFileName, int pageToShow) {
        File file = new File (pdfFileName);
        try {
            doc = new PDFDocument (file);
            page = pageToShow;
            pageDrawer = new PageDrawer();
            this.setViewportView (pageDrawer);
        }
        catch (Exception e) {
            e.printStackTrace ();
        }
    }

    /**
     * Page numbers are 1-based, so page 1 reads index 0. For example, a 612 by 792 crop box at
     * scale 1.5 gives a 918 by 1188 image, with the int casts dropping any fractions.
     */
    private void recreatePage (double scale, int page) {
        try {
            FloatPoint cropBoxSize = doc.getPageSize(page - 1);
            int w = (int) (cropBoxSize.x * scale);
            int h = (int) (cropBoxSize.y * scale);
            // Scales both axes equally with no shear or offset, so page units map directly to
            // image pixels.
            AffineTransform trasform = new AffineTransform (scale, 0, 0, scale, 0, 0);
            mainImage = new BufferedImage (w, h, BufferedImage.TYPE_INT_RGB);
            mainImage.getGraphics().setColor(Color.WHITE);
            mainImage.getGraphics().fillRect(0,0, w, h);
            doc.drawPage(page - 1, mainImage, trasform, null, awtComponent);
            // width and height change only after drawPage returns, so a failed render keeps the
            // previous size.
            width = w;
            height = h;
            pageDrawer.setSize (new Dimension (w,h));
            pageDrawer.repaint();
        }
        catch (Exception e) {
            e.printStackTrace ();
        }
    }

    private List pageChangeListeners = new LinkedList ();
    private List scaleChangeListeners = new LinkedList ();
    private PageDrawer pageDrawer;



    public class PageDrawer extends JComponent {

        private static final long serialVersionUID = 947698926338232340L;

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // On the first paint the image is built from the current scale and page.
            if (mainImage == null) {
                recreatePage (scale, page);
            }
            int xOffset = 0;
            // Centres pages narrower than the component: a 918-pixel image in a 1000-pixel
            // component gets an xOffset of 41. Wider pages start at 0.
            if (width < getWidth()){
              xOffset = (getWidth() - width)/2;
            }
            g.drawImage (mainImage, xOffset, 0, width, height, Color.WHITE, null);
        }
        
        public Dimension preferredSize () {
            return new Dimension (width, height);
        }
    }
    
    private Image mainImage =null;
    /**
     * Used for painting and sizing until the first render replaces these defaults.
     */
    private int width = 700;
    private int height = 600;
    private int page =0;
    private PDFDocument doc;
    private double scale = 1.0;
}
