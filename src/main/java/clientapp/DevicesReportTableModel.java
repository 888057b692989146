/*
 * Shows a list of device change records as an eleven-column table whose headers come from
 * MainWindow.language. getValueAt turns each record's action, device kind and connection type into
 * localized labels and blanks out missing text. setValueAt maps those labels back onto the record
 * fields. setDataVector swaps in a new list and getData hands back the current one, while
 * modelChanged rereads the header texts after a language switch.
 */
package clientapp;

import enums.ActionType;
import enums.ConnectionType;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import reports.DevicesReportEntry;

public class DevicesReportTableModel extends AbstractTableModel {
    
    /**
     * Header texts in column order; modelChanged reassigns each index, so the two must stay
     * aligned.
     */
    private String columnNames[] = {MainWindow.language[75], MainWindow.language[76], MainWindow.language[77], MainWindow.language[78], MainWindow.language[208], MainWindow.language[207], MainWindow.language[80], MainWindow.language[101], MainWindow.language[102], MainWindow.language[209], MainWindow.language[128]}; 
    private ArrayList <DevicesReportEntry> data = null;
    
   
    
    public DevicesReportTableModel (ArrayList <DevicesReportEntry> data) {
       this.data = data;
        
        
    }
    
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
        
        // row must lie within the list; columns outside 0 to 10 give null.
        DevicesReportEntry entry = data.get(row);
        switch (col){
            case 0:
                if (entry.date != null) return entry.date;
                else return "";
            case 1:
                // unknown actions fall through to the IMEI
                if (entry.action != null) {
                    switch(entry.action) {
                        case ADD: return MainWindow.language[82];
                        case EDIT: return MainWindow.language[84];
                        case DELETE: return MainWindow.language[83];
                    }
                } else return "";
            case 2:
                if (entry.IMEI != null) return entry.IMEI;
                else return "";
            case 3:
                // A description holding the literal text null, like a real null, shows as empty.
                if (entry.description != null && !entry.description.equals("null")) return entry.description;
                else return "";
            case 4:
                if (entry.tc65) return MainWindow.language[189];
                else return MainWindow.language[190];
            case 5:
                // A missing type shows a single space; any type other than IP or COM shows the
                // address in place of a label.
                if (entry.type == null) return " ";
                switch(entry.type) {
                    case IP : return MainWindow.language[35];
                    case COM: return MainWindow.language[36];
                    default: return entry.address;
                }
            case 6:
                return entry.address;
            case 7:
                if (entry.phone1 != null && !entry.phone1.equals("")) return entry.phone1;
                else return "";
            case 8:
                 if (entry.phone2 != null && !entry.phone2.equals("")) return entry.phone2;
                else return "";
            case 9:
                return entry.timetable;
            case 10:
                return entry.otap;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getColumnClass(int c) {
        // Each column's class is taken from row 0's value; String when there is none.
        if (data.isEmpty() || getValueAt(0, c) == null) return String.class;
        return getValueAt(0, c).getClass();
    }

    @SuppressWarnings("ControlFlowWithEmptyBody")
    @Override
    public void setValueAt(Object value, int row, int col) throws IllegalArgumentException{
        switch (col) {
            case 0:
                data.get(row).date = value.toString();
                break;
            case 1:
                if (value.toString().equals(MainWindow.language[82])) data.get(row).action = ActionType.ADD;
                else if (value.toString().equals(MainWindow.language[83])) data.get(row).action = ActionType.DELETE;
                else if (value.toString().equals(MainWindow.language[84])) data.get(row).action = ActionType.EDIT;
                break;
            case 2:
                data.get(row).IMEI = value.toString();
                break;
            case 3: 
                data.get(row).description = value.toString();
                break;
            case 4:
                // Only the string 0 clears tc65; any other value, including either device-kind
                // label that getValueAt shows, sets it.
                if (value.toString().equals("0")) data.get(row).tc65 = false;
                else data.get(row).tc65 = true;
                break;
            case 5:
                if (value.toString().equals(MainWindow.language[35])) data.get(row).type = ConnectionType.IP;
                else if (value.toString().equals(MainWindow.language[36])) data.get(row).type = ConnectionType.COM;
                break;
            case 6:
                data.get(row).address = value.toString();
                break;
            case 7:
                data.get(row).phone1 = value.toString();
                break;
            case 8:
                data.get(row).phone2 = value.toString();
                break;
            case 9:
                data.get(row).timetable = value.toString();
                break;
            case 10:
                data.get(row).otap = value.toString();
                break;
        }
        fireTableCellUpdated(row, col);
    }
    
    /**
     * The list is used as passed, not copied, and the whole table refreshes.
     */
    public void setDataVector(ArrayList <DevicesReportEntry> data) {
        this.data = data;
            this.fireTableDataChanged();
    }
    
    /**
     * Returns the same list the model reads from, not a copy.
     */
    public ArrayList <DevicesReportEntry> getData () {
        return data;
    }
    
    /**
     * Rereads header texts, fires a structure change so the columns rebuild, then queues
     * resetDevicesReportHeader on the event thread.
     */
    public void modelChanged() {
        columnNames[0] = MainWindow.language[75];
        columnNames[1] = MainWindow.language[76];
        columnNames[2] = MainWindow.language[77];
        columnNames[3] = MainWindow.language[78];
        columnNames[4] = MainWindow.language[208];
        columnNames[5] = MainWindow.language[207];
        columnNames[6] = MainWindow.language[80];
        columnNames[7] = MainWindow.language[101];
        columnNames[8] = MainWindow.language[102];
        columnNames[9] = MainWindow.language[209];
        columnNames[10] = MainWindow.language[128];
        fireTableStructureChanged();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainWindow.resetDevicesReportHeader();
            }
        });
    }

}
