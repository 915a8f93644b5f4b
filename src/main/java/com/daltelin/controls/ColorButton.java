/*
 * Button that shows a chosen color as a filled swatch inset inside it. Clicking opens a modal
 * color chooser that starts at the current color. Picking a color stores it, repaints the button
 * and notifies the button's change listeners, while cancelling leaves everything as it was.
 */
package com.daltelin.controls;

import com.daltelin.utils.LCStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

public class ColorButton extends JButton {
    private static final long serialVersionUID = 1L;
    protected int rect_border = 5;
    protected Color selectedColor = Color.WHITE;

    public ColorButton() {
        super();

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog title is looked up through LCStrings by its key. showDialog returns
                // null on cancel, which the next check ignores.
                Color cnew = JColorChooser.showDialog(ColorButton.this,
                        LCStrings.instance().get("com.daltelin.controls.ColorButton0"), getSelectedColor());
                if (cnew != null) {
                    setSelectedColor(cnew);
                    // ChangeListeners added to this button receive the new color through
                    // getSelectedColor.
                    fireStateChanged();
                }
            }
        });
    }

    public ColorButton(Color initColor) {
        this();
        this.selectedColor = initColor;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The swatch is inset by rect_border on each side, so an 80x30 button gets a 70x20
        // rectangle at (5,5), filled and then outlined in black.
        Rectangle2D rect = new Rectangle2D.Double(rect_border, rect_border, getWidth() - 2 * rect_border, getHeight()
                - 2 * rect_border);
        Graphics2D g2 = (Graphics2D) g;

        g2.setColor(selectedColor);
        g2.fill(rect);
        g2.setColor(Color.BLACK);
        g2.draw(rect);
    }

    public void setSelectedColor(Color c) {
        selectedColor = c;
        repaint();
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    public static void main(String[] args) {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        f.getContentPane().add(new ColorButton(Color.ORANGE), BorderLayout.CENTER);

        f.pack();
        f.setLocationRelativeTo(null);
        f.setVisible(true);
    }
}
