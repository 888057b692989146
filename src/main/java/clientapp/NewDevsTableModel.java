package clientapp;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the devices waiting for approval. A row is {IMEI, password, approve button text,
 * reject button text, description, IP type, address, ATM type}, as HostConnection.checkNew builds
 * it; the last column shows the device type name.
 */
public class NewDevsTableModel extends AbstractTableModel {

    private String columnNames[] = {MainWindow.language[22], MainWindow.language[31], "", "", MainWindow.language[206], MainWindow.language[35], MainWindow.language[254], MainWindow.language[208]};
    private ArrayList<Object[]> data = new ArrayList<>();

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        Object v = data.get(row)[col];
        if (col == 7) {
            return (Boolean) v ? MainWindow.language[190] : MainWindow.language[189];
        }
        return v;
    }

    @Override
    public Class getColumnClass(int c) {
        return c == 5 ? Boolean.class : String.class;
    }

    /**
     * The buttons, the description, the IP type and the address can be edited.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return col >= 2 && col <= 6;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        if (col >= 4 && col <= 6) {
            data.get(row)[col] = value;
            fireTableCellUpdated(row, col);
        }
    }

    public void setData(ArrayList<Object[]> data) {
        this.data = data;
        fireTableDataChanged();
    }

    public void hideRow(int row) {
        data.remove(row);
        fireTableDataChanged();
    }

    /**
     * Reloads the headers after a language change.
     */
    public void modelChanged() {
        columnNames[0] = MainWindow.language[22];
        columnNames[1] = MainWindow.language[31];
        columnNames[4] = MainWindow.language[206];
        columnNames[5] = MainWindow.language[35];
        columnNames[6] = MainWindow.language[254];
        columnNames[7] = MainWindow.language[208];
        fireTableStructureChanged();
        MainWindow.resetNewDevsHeader();
    }
}
