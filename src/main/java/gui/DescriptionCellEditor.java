/*
 * Wraps a plain JTextField as a table cell editor with a rounded border and two pixels of padding
 * left and right.
 */
package gui;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

import ui.RoundBorder;

/**
 * Text field editor for the description and address columns.
 */
public class DescriptionCellEditor extends DefaultCellEditor {

    public DescriptionCellEditor() {
        super(new JTextField());
        ((JTextField) getComponent()).setBorder(BorderFactory.createCompoundBorder(
                new RoundBorder(), BorderFactory.createEmptyBorder(0, 2, 0, 2)));
    }
}
