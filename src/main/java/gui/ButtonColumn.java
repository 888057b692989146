package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.GradientButton;
import ui.RoundBorder;

/**
 * Puts a button in every cell of one table column. The cell value is the button text. A click
 * stops editing and passes the model row, as a string action command, to the given action.
 */
public class ButtonColumn extends AbstractCellEditor
        implements TableCellRenderer, TableCellEditor, ActionListener {

    private final JTable table;
    private final Action action;
    private final JButton renderButton;
    private final JButton editButton;
    private Object editorValue;

    /**
     * @param approve true for an approve button (green), false for a reject button (red)
     */
    public ButtonColumn(JTable table, Action action, int column, boolean approve) {
        this.table = table;
        this.action = action;
        renderButton = createButton(approve);
        editButton = createButton(approve);
        editButton.addActionListener(this);
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        tableColumn.setCellRenderer(this);
        tableColumn.setCellEditor(this);
    }

    private static JButton createButton(boolean approve) {
        JButton button;
        if (approve) {
            button = new GradientButton(null, null, new Color(232, 247, 232),
                    new Color(176, 220, 176), true, true);
            button.setForeground(new Color(0, 100, 0));
        } else {
            button = new GradientButton(null, null, new Color(250, 232, 232),
                    new Color(228, 170, 170), true, true);
            button.setForeground(new Color(150, 0, 0));
        }
        button.setBorder(BorderFactory.createCompoundBorder(new RoundBorder(),
                BorderFactory.createEmptyBorder(0, 2, 0, 2)));
        button.setFocusPainted(false);
        return button;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        renderButton.setText(value == null ? "" : value.toString());
        return renderButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        editorValue = value;
        editButton.setText(value == null ? "" : value.toString());
        return editButton;
    }

    @Override
    public Object getCellEditorValue() {
        return editorValue;
    }

    /**
     * Called when the button in the cell being edited is clicked.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        int editingRow = table.getEditingRow();
        // The row has to be read before editing stops, which resets the editing row.
        int modelRow = editingRow >= 0 ? table.convertRowIndexToModel(editingRow) : -1;
        fireEditingStopped();
        if (modelRow >= 0) {
            action.actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED,
                    "" + modelRow));
        }
    }
}
