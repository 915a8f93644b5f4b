/*
 * ShapeIcon that also writes a text string centred over the painted shape. paintIcon lets the
 * superclass draw the shape first, then on its own graphics copy sets the font and positions the
 * text from its string bounds and the font descent. The text colour is separate from the outline
 * colour passed to the superclass.
 */
package com.daltelin.controls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ShapeIconLabel extends ShapeIcon {

    private Font font;
    private String text;
    private Color textColor;

    public ShapeIconLabel(Shape s, String text, Font font, int width, int height,
                          Color outlineColor, Color textColor, Paint paint) {
        super(s, width, height, outlineColor, paint);
        this.text = text;
        this.font = font;
        this.textColor = textColor;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        super.paintIcon(c, g, x, y); // draw background
        Graphics2D l_gr = (Graphics2D) g.create();

        l_gr.setFont(font);
        // Metrics come from the caller's graphics but for this label's font, so they match the
        // font set on the copy.
        FontMetrics l_metrics = g.getFontMetrics(font);
        int l_desc = l_metrics.getDescent();
        Rectangle2D l_rect = l_metrics.getStringBounds(text, l_gr);
        l_rect = l_metrics.getStringBounds(text, l_gr);
        // With icon width 24 and string width 8 at x = 0, the text starts at 8.
        double l_x = x + (getIconWidth() - l_rect.getWidth())/2.0;        

        // drawString takes a baseline, so descent is subtracted: height 24, text height 16 and
        // descent 4 at y = 0 give (24 + 16) / 2 - 4 = 16.
        double l_y = y + (getIconHeight() + l_rect.getHeight())/2.0 - l_desc;


        l_gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        l_gr.setColor(this.textColor);
        // The offsets nudge the text before truncation, so a left edge of 8.0 is drawn at 9.
        l_gr.drawString(text, (int) (l_x + 1.5), (int) (l_y + 0.5));
        l_gr.dispose();
    }

    /**
     * Demo that shows the letter K in white over a red-outlined, texture-filled circle in a 24x24
     * icon.
     */
    public static void main(String args[]) {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        GeneralPath p = new GeneralPath();
        p.moveTo(0,0);
        p.lineTo(0,2);
        p.lineTo(2,2);
        p.lineTo(2,1);
        p.lineTo(1,0);
        p.closePath();             

        Shape s = new Ellipse2D.Double(0,0,1,1);

        try {
            f.getContentPane().add(new JLabel(new ShapeIconLabel(s, "K", new JLabel().getFont(), 24, 24, Color.red, Color.white,
                                                    new TexturePaint(ImageIO.read(new File("c:\\downloads\\homer_simpson_xray.jpg")),
                                                                     new Rectangle2D.Double(0,0,50,50)))),
                                   BorderLayout.CENTER);
        } catch (IOException e) {
            e.printStackTrace();
        }

        f.pack();
        f.setLocationRelativeTo(null);
        f.setVisible(true);        
    }
}
