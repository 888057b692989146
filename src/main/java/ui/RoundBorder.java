package ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

import javax.swing.border.AbstractBorder;

/**
 * One pixel line border with rounded corners. Either the top pair or the bottom pair of corners
 * can be left square, e.g. for the two arrow buttons at the ends of a scroll bar.
 */
public class RoundBorder extends AbstractBorder {

    static final int RADIUS = 6;
    static final int INSET = 2;

    private final Color color;
    private final boolean roundTop;
    private final boolean roundBottom;

    /**
     * Grey border with all four corners rounded.
     */
    public RoundBorder() {
        this(new Color(171, 172, 174), true, true);
    }

    public RoundBorder(Color color, boolean roundTop, boolean roundBottom) {
        this.color = color;
        this.roundTop = roundTop;
        this.roundBottom = roundBottom;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // An opaque component has already filled its whole rectangle, so the area outside the
        // rounded corners is painted over with the parent's background.
        if (c.isOpaque() && c.getParent() != null && (roundTop || roundBottom)) {
            Area corners = new Area(new Rectangle(x, y, width, height));
            corners.subtract(new Area(createShape(x, y, width, height, roundTop, roundBottom)));
            g2.setColor(c.getParent().getBackground());
            g2.fill(corners);
        }
        g2.setColor(color);
        g2.draw(createShape(x, y, width - 1, height - 1, roundTop, roundBottom));
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(INSET, INSET, INSET, INSET);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = INSET;
        insets.left = INSET;
        insets.bottom = INSET;
        insets.right = INSET;
        return insets;
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    /**
     * Outline of a rectangle whose top and/or bottom corners are rounded with RADIUS. Also used
     * by GradientButton to clip its background.
     */
    static Shape createShape(int x, int y, int w, int h, boolean roundTop, boolean roundBottom) {
        int rt = roundTop ? Math.min(RADIUS, Math.min(w, h) / 2) : 0;
        int rb = roundBottom ? Math.min(RADIUS, Math.min(w, h) / 2) : 0;
        Path2D.Float p = new Path2D.Float();
        p.moveTo(x + rt, y);
        p.lineTo(x + w - rt, y);
        p.quadTo(x + w, y, x + w, y + rt);
        p.lineTo(x + w, y + h - rb);
        p.quadTo(x + w, y + h, x + w - rb, y + h);
        p.lineTo(x + rb, y + h);
        p.quadTo(x, y + h, x, y + h - rb);
        p.lineTo(x, y + rt);
        p.quadTo(x, y, x + rt, y);
        p.closePath();
        return p;
    }
}
