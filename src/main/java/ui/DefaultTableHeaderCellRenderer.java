package ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer with centred text, the colours of the table header and a thin border. The font
 * given with setFont is kept, so one instance can make a set of headers bold.
 */
public class DefaultTableHeaderCellRenderer extends DefaultTableCellRenderer {

    public DefaultTableHeaderCellRenderer() {
        setHorizontalAlignment(JLabel.CENTER);
        setVerticalAlignment(JLabel.CENTER);
        setOpaque(true);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, new Color(0x80, 0x86, 0x8a)));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setBackground(header.getBackground());
                setForeground(header.getForeground());
            }
        }
        setText(value == null ? "" : value.toString());
        return this;
    }
}
