/*
 * Renders a table header cell as a label whose text is painted a quarter turn counter-clockwise,
 * so it reads upwards. getTableCellRendererComponent copies the header's colours, font and the
 * cell value's text onto this one label. getPreferredSize and paintComponent then measure and draw
 * that text with width and height exchanged.
 */
package ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer for narrow columns: the column name is drawn turned 90 degrees, reading from
 * bottom to top, centred in the cell.
 */
public class VertHeaderRenderer extends JLabel implements TableCellRenderer {

    public VertHeaderRenderer() {
        setOpaque(true);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(0x80, 0x86, 0x8a)));
    }

    /**
     * The same label is returned for every column, so each call overwrites the colours, font and
     * text left by the previous cell. A null table or header keeps the earlier colours.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setBackground(header.getBackground());
                setForeground(header.getForeground());
                setFont(header.getFont());
            }
        }
        setText(value == null ? "" : value.toString());
        return this;
    }

    /**
     * Width and height are swapped, since the text runs upwards.
     */
    @Override
    public Dimension getPreferredSize() {
        // Width comes from the line height and height from the text width. The matte border gives
        // insets of 0 top, 0 left, 1 bottom and 1 right. So a 60 pixel string with a 15 pixel line
        // gives 15+1+2=18 wide and 60+1+8=69 high.
        FontMetrics fm = getFontMetrics(getFont());
        Insets in = getInsets();
        String text = getText() == null ? "" : getText();
        return new Dimension(fm.getHeight() + in.left + in.right + 2,
                fm.stringWidth(text) + in.top + in.bottom + 8);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // super.paintComponent is never called, so the background is filled here by hand, even
        // when there is no text.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        String text = getText();
        if (text != null && !text.isEmpty()) {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setFont(getFont());
            g2.setColor(getForeground());
            FontMetrics fm = g2.getFontMetrics();
            // After the turn the x axis points up and the y axis points right.
            g2.translate(0, getHeight());
            g2.rotate(-Math.PI / 2);
            // In the turned system the cell height is the length the text can run. A 60 pixel
            // string in a 100 pixel tall cell starts 20 pixels above the bottom. y centres the
            // line across the width and adds the ascent, because drawString takes the baseline.
            float x = (getHeight() - fm.stringWidth(text)) / 2f;
            float y = (getWidth() - fm.getHeight()) / 2f + fm.getAscent();
            g2.drawString(text, x, y);
        }
        g2.dispose();
    }
}
