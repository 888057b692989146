/*
 * For each painted item the value's text is looked up in names by exact match. The icon at the
 * same index is shown if it exists and has a width; otherwise only the text is shown. One label is
 * reused for every item.
 */
package ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Combo box renderer showing each name with the icon at the same index of a parallel array.
 */
public class ComboboxRenderer extends JLabel implements ListCellRenderer<Object> {

    /**
     * Parallel to names; either array may be null, and the two may differ in length.
     */
    private final ImageIcon[] icons;
    private final String[] names;

    public ComboboxRenderer(ImageIcon[] icons, String[] names) {
        this.icons = icons;
        this.names = names;
        setOpaque(true);
        setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        setIconTextGap(5);
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setFont(list.getFont());
        // A null value, such as an empty selection, shows as empty text.
        String name = value == null ? "" : value.toString();
        int i = indexOf(name);
        ImageIcon icon = null;
        // A name past the end of icons gets no icon.
        if (i >= 0 && icons != null && i < icons.length) {
            icon = icons[i];
        }
        // An icon whose file could not be loaded has no size; show the name alone then.
        if (icon != null && icon.getIconWidth() <= 0) {
            icon = null;
        }
        setIcon(icon);
        setText(name);
        return this;
    }

    /**
     * Linear scan on each paint; with duplicate names the first match wins.
     */
    private int indexOf(String name) {
        if (names == null) {
            return -1;
        }
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) {
                return i;
            }
        }
        return -1;
    }
}
