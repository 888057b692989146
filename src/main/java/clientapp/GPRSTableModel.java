/*
 * Presents GPRS report entries as a seven-column table with localized headers, reading each column
 * straight from an entry field, except the firmware column, which joins firm and revision.
 * setValueAt writes text back into those fields and setDataVector replaces the list. modelChanged
 * rereads the headers after a language switch and queues a header reset.
 */
package clientapp;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import reports.GPRSReportEntry;

public class GPRSTableModel extends AbstractTableModel {
    
    /**
     * Header order must match the column numbers used by getValueAt and setValueAt.
     */
    private String columnNames[] = {MainWindow.language[116], MainWindow.language[160], MainWindow.language[117], MainWindow.language[98], MainWindow.language[95], MainWindow.language[118], MainWindow.language[134]};
    private ArrayList <GPRSReportEntry> gprs = null;

    public GPRSTableModel (ArrayList <GPRSReportEntry> gprs) {
       this.gprs = gprs;
        
        
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return gprs.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {    
        
        GPRSReportEntry entry = gprs.get(row);
        switch (col){
           case 0:
               return entry.signal;
            case 1:
                return entry.balance;
            case 2:
                return entry.connected;
            case 3:
                return entry.sim;
            case 4:
                // Firm 3 and revision 2 show as 3.2.
                return entry.firm + "." + entry.revision;
            case 5:
                return entry.disconnected;
            case 6:
                return entry.trafic;
        }
        // Columns outside 0 to 6 give empty text.
        return "";
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getColumnClass(int c) {
        // Falls back to String when there is no row 0 or it has no value in that column.
        // Otherwise row 0's class applies to the whole column.
        if (gprs.isEmpty() || getValueAt(0, c) == null) return String.class;
        return getValueAt(0, c).getClass();
    }

    @SuppressWarnings("ControlFlowWithEmptyBody")
    @Override
    public void setValueAt(Object value, int row, int col) throws IllegalArgumentException{
        switch (col) {
            case 0:
               gprs.get(row).signal = value.toString();
                break;
            case 1:
                gprs.get(row).balance = value.toString();
                break;
            case 2:
                gprs.get(row).connected = value.toString();
                break;
            case 3:
                gprs.get(row).sim = value.toString();
                break;
            // Writes only firm, so an edited value is still followed by .revision when shown.
            case 4: 
                gprs.get(row).firm = value.toString();
                break;
            case 5:
                gprs.get(row).disconnected = value.toString();
                break;
            case 6:
                gprs.get(row).trafic = value.toString();
                break;
        }
        fireTableCellUpdated(row, col);
    }
    
    /**
     * Takes the list as given, without copying, and refreshes the whole table.
     */
    public void setDataVector(ArrayList <GPRSReportEntry> gprs) {
        this.gprs = gprs;
            this.fireTableDataChanged();
    }
    
    /**
     * Rereads header texts, fires a structure change, then queues resetGPRSHeader on the event
     * thread.
     */
    public void modelChanged() {
        columnNames[0] = MainWindow.language[116];
        columnNames[1] = MainWindow.language[160];
        columnNames[2] = MainWindow.language[117];
        columnNames[3] = MainWindow.language[98];
        columnNames[4] = MainWindow.language[95];
        columnNames[5] = MainWindow.language[118];
        columnNames[6] = MainWindow.language[134];
        fireTableStructureChanged();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainWindow.resetGPRSHeader();
            }
        });
    }
    
    /**
     * Returns the same list the model reads from.
     */
    public ArrayList <GPRSReportEntry> getData () {
        return gprs;
    }

}
