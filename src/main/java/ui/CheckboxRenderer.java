/*
 * One instance paints every cell: each call sets colours from the selection state of the table,
 * sets the check mark from the value and returns itself. Nothing is kept between cells.
 */
package ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a centred check box; null is shown unchecked.
 */
public class CheckboxRenderer extends JCheckBox implements TableCellRenderer {

    public CheckboxRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        // Opaque so the selection background set below is painted.
        setOpaque(true);
        setBorderPainted(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        } else {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        // Any value that is not Boolean.TRUE, including a non-Boolean object, shows unchecked.
        setSelected(Boolean.TRUE.equals(value));
        return this;
    }
}
