package ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Button whose background is a vertical gradient, with the top and/or bottom corners rounded.
 * The colours are swapped while the button is pressed.
 */
public class GradientButton extends JButton {

    private final Color startColor;
    private final Color endColor;
    private final boolean roundTop;
    private final boolean roundBottom;

    public GradientButton(String text, Icon icon, Color startColor, Color endColor,
            boolean roundTop, boolean roundBottom) {
        super(text, icon);
        this.startColor = startColor;
        this.endColor = endColor;
        this.roundTop = roundTop;
        this.roundBottom = roundBottom;
        setContentAreaFilled(false);
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        boolean pressed = getModel().isArmed() && getModel().isPressed();
        Color top = pressed ? endColor : startColor;
        Color bottom = pressed ? startColor : endColor;
        g2.setPaint(new GradientPaint(0, 0, top, 0, getHeight(), bottom));
        g2.fill(RoundBorder.createShape(0, 0, getWidth(), getHeight(), roundTop, roundBottom));
        g2.dispose();
        // The content area is not filled, so this only paints the text and icon.
        super.paintComponent(g);
    }
}
