package com.daltelin.controls;

import com.daltelin.dialogs.AcrobatViewerDialog;
import com.daltelin.utils.ImageTools;
import com.daltelin.utils.LCStrings;
import com.daltelin.utils.Resources;
import com.daltelin.utils.StringTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import sun.awt.image.ToolkitImage;

/**
 * This component allows to preview a image icon inside of a scrollpane-container.
 * The image can be set by setting the URL to the image or the path to the image in the filesystem.
 */

public class ImagePreviewComponent extends JPanel
{
  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Members
  // Path we are currently pointing to.
  String pathToImage = "";
  URL    pathToImageURL;
  boolean previewEnabled = true;
  boolean pdfEnabled = false;

  String pdfPath;
  String pdfTitle;
  int pdfPage = 0;

  JLayeredPane layeredPane;
  protected JScrollPane scroll;
  protected JLabel imageLabel;

  JButton btnPdf;

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Class initialisation
  /**
   * Public default contructor. Remember to set the path to the image afterwards.
   */
  public ImagePreviewComponent()
  {
    initComponents();
  }

  /**
   * Public contructor
   * @param pPathImage Path to the image
   */
  public ImagePreviewComponent(String pPathImage)
  {
    // Delegating to this() first builds the scroll pane and label, which setPathToImage needs
    // because it calls regenerateImage.
    this();

    setPathToImage(pPathImage);
  }

  /**
   * Public contructor
   * @param pPathImageURL URL to the image
   */
  public ImagePreviewComponent(URL pPathImageURL)
  {
    this();

    setPathToImage(pPathImageURL);
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Public methods
  /**
   * Returns the path to the image
   * @return The path as string
   */
  public String getPathToImage()
  {
    return pathToImage;
  }

  /**
   * Sets the path to the image.
   * @param pPathToImage The path as string.
   */
  public void setPathToImage(String pPathToImage)
  {
    // Check if the path has changed ...
    if (
        (
            (this.pathToImage == null && pPathToImage != null) ||
            (pPathToImage != null && this.pathToImage != null && (this.pathToImage.equals(pPathToImage)==false))
        ))
    {
      // ...remember this.
      this.pathToImage = pPathToImage;
      // Only one source is kept at a time, so the URL is cleared. A null argument changes nothing,
      // and an equal path skips the reload.
      this.pathToImageURL = null;

      // ...update the image accordingly.
      regenerateImage();
    }
    // The button overlays the scroll pane, so it is repainted after every change to keep it
    // visible on top.
    if(btnPdf != null)
      btnPdf.repaint();

  }

  public void setPathToImage(URL pPathToImage)
  {
    // Check if the path has changed ...
    if (
        (
            (pathToImageURL == null && pPathToImage != null) ||
            (pPathToImage != null && this.pathToImageURL != null && (this.pathToImageURL.equals(pPathToImage)==false))
        ))
    {
      // ...remember this.
      this.pathToImageURL = pPathToImage;
      // Clearing the string path makes regenerateImage load from the URL. A null or equal URL
      // leaves the image as it is.
      this.pathToImage = null;

      // ...update the image accordingly.
      regenerateImage();
    }
    if(btnPdf != null)
      btnPdf.repaint();
  }
  /**
   * Returns if the preview is enabled
   *
   * @return The preview setting
   */
  public boolean isPreviewEnabled()
  {
    return previewEnabled;
  }

  /**
   * Sets if the preview for this image icon is enabled
   *
   * @param pPreviewEnabled The new setting for this component
   */
  public void setPreviewEnabled(boolean pPreviewEnabled)
  {
    // Only affects the double-click preview dialog, not the inline image.
    previewEnabled = pPreviewEnabled;
  }


  public void setPdfEnabled(boolean enabled, boolean showBG) {
    if(enabled){
      if(showBG){
      btnPdf = new JImageButton(Resources.getIcon("/com/daltelin/resources/icons/pdf.png"));
      btnPdf.setBounds(5, 5, 60, 19);
      }
      else{
      btnPdf = new JImageButton(Resources.getIcon("/com/daltelin/resources/icons/spec_book.png"));
      btnPdf.setBounds(5, 5, 50, 16);
      }

      btnPdf.setCursor(new Cursor(Cursor.HAND_CURSOR));
      btnPdf.addMouseListener(new MouseAdapter(){
        public void mouseClicked(MouseEvent e){
          // Clicks open the PDF only while the button is enabled.
          if (btnPdf.isEnabled()){
            showPDF();
          }
        }
      });
      // Re-adding the scroll pane gives the button the lower child index, which Swing paints on
      // top. Both go to the BorderLayout center, where only the last added is laid out, so the
      // button keeps its fixed bounds.
      remove(scroll);
      add(btnPdf);
      add(scroll);
    }
    else if(btnPdf != null){
      remove(btnPdf);
    }
  }

  /**
   * Stored only; showPDF reads these when the button is clicked.
   */
  public void setPdf(String p, int page, String title){
    pdfPath = p;
    pdfPage = page;
    pdfTitle = title;
  }

  public void setNullImage() {
    imageLabel.setText("");
    imageLabel.setIcon(null);
    // With both sources null, the next non-null path or URL always counts as a change and is
    // loaded.
    pathToImage = null;
    pathToImageURL = null;
    scroll.getViewport().setOpaque(true);
    if(btnPdf != null)
      btnPdf.repaint();
  }

  protected void showPDF() {
    try {
      // The window ancestor must be a JDialog; otherwise the cast throws and the exception is only
      // printed.
      AcrobatViewerDialog av = new AcrobatViewerDialog((JDialog)SwingUtilities.getWindowAncestor(this), pdfPath, pdfPage);
      av.setTitle(pdfTitle);
      av.show();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }
  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Internal methods
  /**
   * Creates a new BufferedImage from the given path to the image.
   * And creates a image-icon from this buffered iamge.
   *
   * @param path The path to the image
   *
   * @return Image icon
   */
  protected ImageIcon getImageIcon(String path)
  {
    try
    {
      // On an I/O error, or a format no reader knows (read then gives null), the same path is
      // handed to ImageIcon's own loader instead.
      BufferedImage img = ImageIO.read(new File(path));

      if (img != null)
        return new ImageIcon(img);
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }

    return new ImageIcon(path);
  }
  /**
   * Creates a image-icon from the given URL to the image.
   *
   * @param url The URL to the image
   *
   * @return Image icon
   */
  protected ImageIcon getImageIcon(URL url)
  {
    return new ImageIcon(url);
  }
  /**
   * This methods reloads the image and regenerate the image viewed on the label.
   * The image will be scaled to fit the size of the label.
   */
  protected void regenerateImage()
  {
    // Remove old image icon.
    imageLabel.setText("");
    imageLabel.setIcon(null);

    // No preview when neither source is set or the path does not name an existing regular file.
    // URLs are not checked here.
    if ((pathToImage == null && pathToImageURL == null) || ((pathToImage != null && ((new File(pathToImage).exists()==false) || (new File(pathToImage).isFile() == false)))))
    {
      String lDescription = LCStrings.instance().get("com.daltelin.controls.ImagePreviewComponent0"); // No preview available.

      // The message is cut to the label's preferred width, 185 by default or the given width minus
      // 5.
      imageLabel.setText(StringTools.abbreviate(lDescription, imageLabel.getFont(), imageLabel.getPreferredSize().width));

      // Render the scroll panel transparent. So we only see the part with the text.
      scroll.getViewport().setOpaque(false);
    }
    else
    {
      // Create icon from image file.
      ImageIcon lIcon;
      if(pathToImage != null && !pathToImage.equals(""))
        lIcon = getImageIcon(pathToImage);
      else
        lIcon = getImageIcon(pathToImageURL);

      // Scale image icon to the label size.
      float kw = 1, kh = 1;
      // get current size of the image
      int hi = lIcon.getIconHeight();
      int wi = lIcon.getIconWidth();
      // get size of the label
      int maxWidth = scroll.getPreferredSize().width;
      int maxHeight = scroll.getPreferredSize().height;
      // find either constant height or constant width for resizing
      // image to fit inside this label
      if(hi>maxHeight||wi>maxWidth)  {
        // Bounds are the scroll pane's preferred size. An icon that failed to load reports -1 and
        // is shown unscaled.
        if(hi>maxHeight)
          kh = (float)hi/maxHeight;
        if(wi>maxWidth)
          kw = (float)wi/maxWidth;
        // Dividing both sides by the larger ratio keeps the aspect ratio and fits both bounds.
        // Example: 400x200 into 200x200 gives kw 2, kh 1, so 200x100.
        if(kw>kh){
          hi = (int)(hi/kw);
          wi = (int)(wi/kw);
        }
        else{
          hi = (int)(hi/kh);
          wi = (int)(wi/kh);
        }
        Image lScaledImage = getScaleImage(lIcon.getImage(), wi, hi, Image.SCALE_SMOOTH);
        BufferedImage bimage = null;
        if(lScaledImage != null)
        {
          // Only a ToolkitImage yields a BufferedImage here; without one the icon keeps the
          // unscaled image.
          if(lScaledImage instanceof ToolkitImage) {
            bimage = ((ToolkitImage)lScaledImage).getBufferedImage();
          }
          if(bimage!=null)
            lIcon = new ImageIcon(bimage);
          imageLabel.setSize(wi, hi);
        }
      }
      imageLabel.setIcon(lIcon);

      // Render the image visible.
      scroll.getViewport().setOpaque(true);
    }
    if(btnPdf != null)
      btnPdf.repaint();
  }

  /**
   * Returns a resized image, using the {@link ImageTools} class.
   *
   * @param image Image to resize.
   * @param width New width.
   * @param height New height.
   * @param typeScale Scale algorithmn.
   *
   * @return Resized image.
   */
  protected Image getScaleImage(Image image, int width, int height, int typeScale)
  {
    return ImageTools.scaleImage(image, width, height, Image.SCALE_SMOOTH);
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Controller initialisation
  /**
   *  Inits the controller till internal component
   */
  private void initComponents()
  {
    scroll     = new JScrollPane();
    imageLabel  = new JLabel();

    setLayout(new BorderLayout());

    // Top scroll panel.
    add(scroll);
    // The label is the viewport's view; the white viewport background shows behind the transparent
    // label.
    scroll.getViewport().add(imageLabel, null);
    scroll.setAlignmentX(0.5f);
    scroll.setAlignmentY(0.5f);
    scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    
    scroll.getViewport().setBackground(Color.white);

    // Image label.
    imageLabel.setOpaque(false);
    imageLabel.setPreferredSize(new Dimension(185, 185));
    imageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    imageLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    imageLabel.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent pE)
      {
        executeMouseEvent(pE);
      }
    });
  }

  protected void executeMouseEvent(MouseEvent pE)
  {
    // Double click with left button.
    if ((pE.getClickCount() == 2) && pE.getButton() == MouseEvent.BUTTON1)
    {
      if (isPreviewEnabled() == true)
      {
        previewImage();
      }
    }
  }

  protected void previewImage()
  {
    if (isPreviewEnabled() == false)
    {
      return;
    }

    // Images set by URL have no file path.
    if (pathToImage == null)
    {
      return;
    }

    File file = new File(pathToImage);
    // The dialog shows the file at full size, unscaled, with empty message and title.
    if(file.exists() && file.isFile())
    {
      Window lParent = SwingUtilities.getWindowAncestor(this);

      ImageIcon icon = new ImageIcon(pathToImage);
      JOptionPane.showMessageDialog(
          lParent,
          "",
          "",
          JOptionPane.PLAIN_MESSAGE,
          icon);
    }
  }

  /**
   * Sets the preferred size of the scroll panel and the image label and regenerates the image.
   *
   * @param preferredSize The new preferred size
   */
  public void setPreferredSize(Dimension preferredSize)
  {
    scroll.setPreferredSize(preferredSize);

    // The label is 5 pixels smaller in each direction, e.g. 200x150 gives 195x145.
    Dimension lLabelSize = new Dimension(preferredSize.width - 5, preferredSize.height - 5);
    imageLabel.setPreferredSize(lLabelSize);

    // The scroll pane's new size must be set before this, since regenerateImage scales to it.
    regenerateImage();

    super.setPreferredSize(preferredSize);
  }

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // Contained classes
  private class ImageEditorListener implements ActionListener
  {
    public void actionPerformed(ActionEvent pE)
    {
    }
  }

}
