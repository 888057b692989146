/*
 * Shows a list of report entries as a four-column Swing table (date, IMEI, description, result)
 * and writes cell edits back into those entries. Cells return an empty string wherever the field
 * is null. Column headers are read from MainWindow.language. modelChanged and set2columnImei
 * rewrite the headers in place, fire a structure change and then ask MainWindow to reset the
 * header.
 */
package clientapp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import reports.RemoteReportEntry;

public class RemoteReportTableModel extends AbstractTableModel {

    /**
     * The constructor always replaces this initial list. The list is held by reference, not
     * copied, so getData and setValueAt work on the caller's entries.
     */
    LinkedList<RemoteReportEntry> data = new LinkedList<RemoteReportEntry>();
    /**
     * One static formatter is shared by all instances and used both to format and to parse dates,
     * so what a date cell shows can be parsed back on edit.
     */
    public static DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    int reportType;

    /**
     * The array is filled once at construction and later overwritten in place, so header text
     * follows the current language only after modelChanged is called.
     */
    private String[] columnNames = {MainWindow.language[75], MainWindow.language[77], MainWindow.language[78], MainWindow.language[191]};

    public RemoteReportTableModel(LinkedList data, int reportType) {
        this.data = data;
        this.reportType = reportType;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {

        // A row outside 0..size-1 throws from LinkedList.get. Each call walks the list to reach
        // the row.
        RemoteReportEntry entry = data.get(row);

        switch (col) {

            case (0):
                if (entry.date != null) {
                    return df.format(entry.date);
                } else {
                    return "";
                }
            case (1):
                if (entry.IMEI != null) {
                    return entry.IMEI;
                } else {
                    return "";
                }
            case (2):
                if (entry.description != null) {
                    return entry.description;
                } else {
                    return "";
                }
            case (3):
                if (entry.result == null) {
                    return "";
                } else {
                    return entry.result;
                }
            default:
                return "";
        }
    }

    @Override
    public Class getColumnClass(int c) {
        // With no rows, every column reports String. Otherwise the class of row 0's value is used,
        // and column 0 gives String because the date is formatted first.
        if (data.isEmpty()) return String.class;
        return getValueAt(0, c).getClass();
    }

    @Override
    public void setValueAt(Object value, int row, int col) throws IllegalArgumentException {
        switch (col) {
            case (0):
                try {
                    // Text that does not parse with df leaves the old date in place. A null value
                    // throws before parsing.
                    data.get(row).date = df.parse(value.toString());
                } catch (ParseException ex) {
                }
                break;

            case (1):
                data.get(row).IMEI = value.toString();
                break;

            case (2):
                data.get(row).description = value.toString();
                break;
            case (3):
                data.get(row).result = value.toString();
                break;
        }
    }

    public void setDataVector(LinkedList data) {
        this.data = data;
        // Without this event the table would keep showing rows from the old list.
        fireTableDataChanged();
    }

    public LinkedList getData() {
        return data;
    }

    public void modelChanged() {
        columnNames[0] = MainWindow.language[75];
        columnNames[1] = MainWindow.language[77];
        columnNames[2] = MainWindow.language[78];
        columnNames[3] = MainWindow.language[191];
        // A structure change rebuilds the table's columns, which is why the header reset follows
        // it.
        fireTableStructureChanged();
        MainWindow.resetRemoteHeader();
    }

    /**
     * Switches column 1's header between language[77] and language[101]. The cell values stay the
     * same.
     */
    public void set2columnImei(boolean imei) {
        if(imei){
            columnNames[1] = MainWindow.language[77];
        }
        else
            columnNames[1] = MainWindow.language[101];
        fireTableStructureChanged();
        MainWindow.resetRemoteHeader();
    }
}
