/*
 * Fills a rectangle with a two-color linear gradient; direction 0 runs left to right and any other
 * value runs top to bottom.
 */
package com.daltelin.controls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class JGradient {
    private int direction;
    private Color color1;
    private Color color2;
    
    public JGradient(int direction, Color color1, Color color2)
    {
      this.direction = direction;
      this.color1 = color1;
      this.color2 = color2;
    }
    
    public void paint(Graphics2D gr, Rectangle rect)
    {
        GradientPaint l_grad;
        // The gradient endpoints are measured from the graphics origin, not from the corner of
        // rect.
        if (direction == 0)
            l_grad = new GradientPaint(0, 0, color1, rect.width, 0, color2);
        else
            l_grad = new GradientPaint(0, 0, color1, 0, rect.height, color2);

        gr.setPaint(l_grad);
        gr.fill(rect);
    }
}
