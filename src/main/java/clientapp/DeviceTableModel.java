/*
 * Backs the main devices table with one list of Device objects held in a static field, so every
 * instance and the static helpers read the same rows. getValueAt turns each device into text,
 * icons and localized labels per column, and setValueAt parses those same forms back into the
 * device. Whole-list refreshes come through setDataVector, which also counts online devices for
 * getCurText and restores the table's selection and scroll on the Swing event thread. hideRow and
 * updateRow also defer their edits to that thread. search and getDevice scan the list in model
 * order, so the indexes they give are model indexes.
 */
package clientapp;

import channelserver.Device;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import ui.RoundToolTip;

public class DeviceTableModel extends AbstractTableModel {
    
    /**
     * Header texts indexed by the column constants below; modelChanged rewrites each entry after a
     * language change, so its order must match those constants.
     */
    private String columnNames[] = {MainWindow.language[22], MainWindow.language[206], MainWindow.language[253], MainWindow.language[254], MainWindow.language[26], MainWindow.language[255], MainWindow.language[256], MainWindow.language[95], MainWindow.language[270], MainWindow.language[271], MainWindow.language[98], MainWindow.language[101], MainWindow.language[102], MainWindow.language[209], MainWindow.language[128], MainWindow.language[208], MainWindow.language[258]};
    /**
     * Shared by all instances and read by the static helpers; the constructor and setDataVector
     * replace it.
     */
    public static ArrayList <Device> devices = null;
    private boolean allSameType = false;
    private boolean tc65 = false;
    /**
     * setValueAt compares against offlineIc with equals to decide the state, so the state column
     * must hand back these same icon objects.
     */
    public static ImageIcon onlineIc = new ImageIcon("pic/on.png");
    public static ImageIcon offlineIc = new ImageIcon("pic/off.png");
    /**
     * Totals from the last setDataVector call, shown by getCurText.
     */
    private static int all = 0;
    private static int online = 0;
    
    /**
     * Column indexes used by getValueAt, setValueAt and callers; each must match its position in
     * columnNames.
     */
    public static final int IMEIcolumn = 0;
    public static final int descrColumn = 1;
    public static final int conTypeColumn = 2;
    public static final int locAddrColumn = 3;
    public static final int stateColumn = 4;
    public static final int servColumn = 5;
    public static final int servAddrColumn = 6;
    public static final int firmColumn = 7;
    public static final int hardColumn = 8;
    public static final int intColumn = 9;
    public static final int simColumn = 10;
    public static final int phone1Column = 11;
    public static final int phone2Column = 12;
    public static final int timeColumn = 13;
    public static final int otapColumn = 14;
    public static final int devTypeColumn = 15;
    public static final int deliveryColumn = 16;
    
    /**
     * When a list is already shared, it is emptied before the new one takes its place, so any
     * other holder of the old list sees it empty.
     */
    public DeviceTableModel (ArrayList <Device> devices) {
        if (DeviceTableModel.devices == null) {
            DeviceTableModel.devices = devices;
        } else {
            DeviceTableModel.devices.clear();
            DeviceTableModel.devices = devices;
        }
    }
        
    /**
     * Rows are model indexes. All devices are looked up first and removed together, so earlier
     * removals do not shift later indexes; an index out of range stops the loop before removeAll,
     * so nothing is removed, yet the table still refreshes.
     */
    public void hideRow(final int rows[]) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
            ArrayList <Device> d = new ArrayList <Device> (rows.length);
            for (int i = 0; i < rows.length; i++) {
                d.add(devices.get(rows[i]));
            }
            devices.removeAll(d);
        
                    } catch (IndexOutOfBoundsException e) {}
                        fireTableDataChanged();
                }});
            
    }
    
    /**
     * Replaces the device whose IMEI matches dev but keeps the old firmware, first-SIM flag and
     * state, so an update through here never changes those three values; the list position found
     * by lastIndexOf is reused.
     */
    public void updateRow(final Device dev) {
        SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Device old = getDevice(dev.getImei());
                    dev.setFirmware(old.getFirmware());
                    dev.setFirstSim(old.getFirstSim());
                    dev.setState(old.getState());
                    devices.set(devices.lastIndexOf(old), dev);
                    fireTableDataChanged();
                }});
        
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return devices.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Returns null only for an empty list, which getColumnClass treats as String.
     */
    @Override
    public Object getValueAt(int row, int col) {    
        if (devices.isEmpty()) return null;
        
        Device dev = devices.get(row);
        switch (col){
           case IMEIcolumn:
               if (dev.getImei() == null) {
                   return "";
               }
               return dev.getImei();
            case descrColumn:
                if (dev.getDescription() == null) {
                    return "";
                }
                return dev.getDescription();
            case conTypeColumn:
                // unknown connection types fall through to the address
                switch(dev.getType()) {
                    case 0: return MainWindow.language[36];
                    case 1: return MainWindow.language[35];
                }
            // Connection type 1 shows host:port; any other type shows host (port).
            case locAddrColumn:
                if (dev.getType() == 1) return dev.getIP() + ":" + dev.getPort();
                else return dev.getIP() + " (" + dev.getPort() + ")";
            case stateColumn:
                // unknown states fall through to the server mode column
                switch(dev.getState()) {
                    case 0 : return offlineIc;
                    case 1 : return onlineIc;
                }
            case servColumn:
                if (dev.isServerMode()) return "+";
                else return "";
            case servAddrColumn:
                if (dev.getServAddress() != null) return dev.getServAddress();
                else return "";
            // Zero firmware shows ?, otherwise firmware.revision, so firmware 3 with revision 2
            // gives 3.2.
            case firmColumn:
                if (dev.getFirmware() == 0) return "?";
                return dev.getFirmware().toString() + "." + dev.getRevision();
            case hardColumn:
                return dev.getHardware();
            case intColumn:
                return dev.getInterface();
            case simColumn:
                if (dev.useFirstSim()) return "1";
                else return "2";
            case phone1Column:
                if (dev.getPhone1() == null) return "";
                return dev.getPhone1();
            case phone2Column:
                // TC65 devices show a dash instead of a second number.
                if (dev.isTC65()) return "-";
                else { 
                    if (dev.getPhone2() == null) return "";
                    else return dev.getPhone2();
                }
            case timeColumn:
                // A timetable stored as period.duration is shown as duration/period: 60.5 becomes
                // 5/60, and 60. becomes /60 because nothing follows the dot; text without a dot is
                // shown unchanged.
                if (dev.getTimetable().indexOf(".") < 0) return dev.getTimetable();
                else {
                String time = dev.getTimetable();
                String per = time.substring(0, time.indexOf("."));
                String dur = "";
                if (time.length() > time.indexOf(".") + 1) dur = time.substring(time.indexOf(".") + 1, time.length());
                return dur + "/" + per;
                }
            case otapColumn:
                // OTAP applies only to TC65 devices; others show a dash, and blank values show as
                // empty.
                if (!dev.isTC65()) return "-";
                if (dev.getOTAP() != null && !dev.getOTAP().trim().equals("")) return dev.getOTAP();
                else return "";
            case devTypeColumn:
                if (dev.isTC65()) return MainWindow.language[189];
                return MainWindow.language[190];
            case deliveryColumn:
                if (dev.getDelivery()) return "+";
                return "";
        
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getColumnClass(int c) {
        // The state column is fixed to ImageIcon so icons render even when row 0's state is
        // neither 0 nor 1 and falls through to a String; other columns take row 0's class, or
        // String for an empty list.
        if (c == stateColumn) return ImageIcon.class;
        if (getValueAt(0, c) == null) return String.class;
        return getValueAt(0, c).getClass();
    }

    @SuppressWarnings("ControlFlowWithEmptyBody")
    @Override
    public void setValueAt(Object value, int row, int col) throws IllegalArgumentException{
        switch (col) {
            case IMEIcolumn: devices.get(row).setImei(value.toString()); break;
            case descrColumn: devices.get(row).setDescription(value.toString()); break;
            case conTypeColumn: if (value.toString().equalsIgnoreCase(MainWindow.language[36])) devices.get(row).setType(false);
                else if (value.toString().equalsIgnoreCase(MainWindow.language[35])) devices.get(row).setType(true);  break;
            case locAddrColumn: {
                // Splits at the last colon, so host:5000 sets IP host and port 5000; without a
                // colon only the IP is set and the port keeps its value. A non-numeric port throws
                // NumberFormatException.
                if (((String)value).indexOf(":") >= 0) {
                devices.get(row).setIP(((String)value).substring(0, ((String)value).lastIndexOf(":")));
                devices.get(row).setPort(Integer.parseInt(((String)value).substring(((String)value).lastIndexOf(":") + 1, ((String)value).length())));
                } else {
                    devices.get(row).setIP((String)value);
                } break;
            }
            // Any icon other than offlineIc, compared with equals, marks the device online.
            case stateColumn: if (((ImageIcon)value).equals(offlineIc)) devices.get(row).setState(0);
                else devices.get(row).setState(1); break;
            case servColumn: if (value.toString().equals("+")) devices.get(row).setServMode(true);
                else devices.get(row).setServMode(false); break;
            case servAddrColumn: if (value != null) devices.get(row).setServAddress(value.toString()); break;
            case firmColumn: devices.get(row).setFirmware((Integer)value); break;
            case hardColumn: devices.get(row).setHardware(value.toString()); break;
            case intColumn: devices.get(row).setInterface(value.toString()); break;
            case simColumn: if (value.toString().equals("1")) devices.get(row).setFirstSim(true);
                else devices.get(row).setFirstSim(false); break;
            case phone1Column: devices.get(row).setPhone1(value.toString()); break;
            case phone2Column: devices.get(row).setPhone2(value.toString()); break;
            case timeColumn: devices.get(row).setTimetable(value.toString()); break;
            case otapColumn: devices.get(row).setOTAP(value.toString()); break;
            // Any text other than the label at language index 190 marks the device as TC65.
            case devTypeColumn: devices.get(row).setTC65(!(value.toString().equals(MainWindow.language[190]))); break;
            case deliveryColumn: devices.get(row).setDelivery(value.toString().equals("+")); break;
        }
        fireTableCellUpdated(row, col);
    }
    
    /**
     * The counts come from the new list on the calling thread, before the list is swapped in on
     * the event thread.
     */
    public void setDataVector(final ArrayList <Device> devices) {
        all = devices.size();
        online = 0;
        
            for (int i = 0; i < all; i++) {
                if (devices.get(i).getState() == 1) {
                    online++;
                }
            }
        
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
            
                // Scroll offsets and selection are captured before fireTableDataChanged, which
                // clears the JTable selection; selected rows are converted to model indexes so
                // they survive sorting.
                int scroll = MainWindow.jScrollPane1.getVerticalScrollBar().getValue();
                int horScroll = MainWindow.jScrollPane1.getHorizontalScrollBar().getValue();
                    
            int rows[] = MainWindow.devicesTable.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                rows[i] = MainWindow.devicesTable.convertRowIndexToModel(rows[i]);
            }
            
            int col = MainWindow.devicesTable.getSelectedColumn();
                // An empty list after the first connection keeps the old rows in place instead of
                // blanking the table; before any connection an empty list is accepted.
                if (!devices.isEmpty() || !HostConnection.wasConnectedOnce) 
                    DeviceTableModel.devices = devices;
                
            
            
            fireTableDataChanged();
        // Each saved model row still in range is mapped back to its view row and re-selected in
        // toggle mode, so the rows add up instead of each replacing the last; a failure on one row
        // is ignored.
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] > -1 && rows[i] < MainWindow.devicesTable.getRowCount()) {
                try {
                MainWindow.devicesTable.changeSelection(MainWindow.devicesTable.convertRowIndexToView(rows[i]), col, true, false);
                } catch (Exception e) {}
            }
        }
        // Restores the saved scroll offsets after the refresh.
        try {
            MainWindow.jScrollPane1.getVerticalScrollBar().setValue(scroll);
            MainWindow.jScrollPane1.getHorizontalScrollBar().setValue(horScroll);
        } catch (Exception e) {}
                }
                });
    }
    
    /**
     * Uses the counts from the latest setDataVector call, not the current list.
     */
    public static String getCurText() {
        return MainWindow.language[71] + ". " + MainWindow.language[28] + ": " + all + ", " + MainWindow.language[27] + ": " + online + ".";
    }
    
    /**
     * Removing first and then inserting at index 0 shifts every row that was above curPos down by
     * one.
     */
    private void moveRowUp(int curPos) {
        Device dev = devices.remove(curPos);
        devices.add(0, dev);
    }
    
    /**
     * The +i offset fits rows given in descending order: for 5 then 3, moving row 5 to the top
     * pushes row 3 to index 4, which is 3 + 1. The last row processed ends up at the top.
     */
    public void moveRowsUp(Integer []rows) {
        for (int i = 0; i < rows.length; i++) moveRowUp(rows[i] + i);
        fireTableDataChanged();
    }
    
    /**
     * Reloads header texts after a language change, fires a structure change so the table rebuilds
     * its columns, then queues resetDevicesTable on the event thread to run after that rebuild.
     */
    public void modelChanged() {
        columnNames[0] = MainWindow.language[22];
        columnNames[1] = MainWindow.language[206];
        columnNames[2] = MainWindow.language[253];
        columnNames[3] = MainWindow.language[254];
        columnNames[4] = MainWindow.language[26];
        columnNames[5] = MainWindow.language[255];
        columnNames[6] = MainWindow.language[256];
        columnNames[7] = MainWindow.language[95];
        columnNames[8] = MainWindow.language[270];
        columnNames[9] = MainWindow.language[271];
        columnNames[10] = MainWindow.language[98];
        columnNames[11] = MainWindow.language[101];
        columnNames[12] = MainWindow.language[102];
        columnNames[13] = MainWindow.language[209];
        columnNames[14] = MainWindow.language[128];
        columnNames[15] = MainWindow.language[208];
        columnNames[16] = MainWindow.language[258];
        fireTableStructureChanged();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainWindow.resetDevicesTable();
            }
        });
        
        
    }
    
    /**
     * Linear scan returning the first device with an equal IMEI, or null when none matches.
     */
    public Device getDevice(String imei) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getImei().equals(imei)) return devices.get(i);
        }
        return null;
    }
    
    /**
     * Returns ascending model indexes of devices matching any space-separated word in any field
     * enabled by the ParseFiles.getSearch flags; each break stops at the first match, so a row
     * appears at most once.
     */
    public Integer[] search(String search) {
        ArrayList <Integer> res = new ArrayList <Integer> ();
        boolean set[] = ParseFiles.getSearch();
        // Splitting on single spaces yields empty words for doubled or leading spaces, and an
        // empty word, like an empty search, is contained in every string, so it matches any device
        // whose enabled field has a value.
        String words[] = search.split(" ", 0);
        for (int w = 0; w < words.length; w++) {
            words[w] = words[w].toLowerCase();
        }
        for (int i = 0; i < devices.size(); i++) {
            Device dev = devices.get(i);
            for (String word : words) {
                // Flags 0 to 10 select IMEI, description, connection label, local address, server
                // address, firmware, SIM, either phone, timetable, OTAP and device-type label.
                // Only the description, OTAP and the labels are lowercased before matching; the
                // other fields are compared as stored.
                if (set[0]) {
                    if (dev.getImei().contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[1]) {
                    if (dev.getDescription() != null && dev.getDescription().toLowerCase().contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[2]) {
                    if (dev.getType() == 0) {
                        if (MainWindow.language[36].toLowerCase().contains(word)) {
                            res.add(i);
                            break;
                        }
                    } else {
                        if (MainWindow.language[35].toLowerCase().contains(word)) {
                            res.add(i);
                            break;
                        }
                    }
                }
                // Built the same way as the local address column, so users match the text they
                // see.
                String address;
                if (dev.getType() == 1) address = dev.getIP() + ":" + dev.getPort();
                else address = dev.getIP() + " (" + dev.getPort() + ")";
                if (set[3]) {
                    if (address.contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[4]) {
                    if (dev.getServAddress() != null && dev.getServAddress().contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[5]) {
                    if (dev.getFirmware().toString().contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[6]) {
                    String sim = "1";
                    if (!dev.getFirstSim()) sim = "2";
                    if (sim.contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[7]) {
                    if (dev.getPhone1() != null) if (dev.getPhone1().contains(word)) {
                        res.add(i);
                        break;
                    }
                    if (dev.getPhone2() != null) if (dev.getPhone2().contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[8]) {
                    // Reformatted to duration/period as in the time column, so searching for 5/60
                    // finds a stored 60.5.
                    String time = dev.getTimetable();
                    if (dev.getTimetable().indexOf(".") >= 0) {
                        String per = time.substring(0, time.indexOf("."));
                        String dur = time.substring(time.indexOf(".") + 1, time.length());
                        time = dur + "/" + per;
                    }
                    if (time.contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[9]) {
                    if (dev.getOTAP() != null && dev.getOTAP().toLowerCase().contains(word)) {
                        res.add(i);
                        break;
                    }
                }
                if (set[10]) {
                    String type = MainWindow.language[190].toLowerCase();
                    if (dev.isTC65()) type = MainWindow.language[189].toLowerCase();
                    if (type.contains(word)) {
                        res.add(i);
                        break;
                    }
                }
            }
            
        }
        Integer[] rows = new Integer[res.size()];
        res.toArray(rows);
        return rows;
    }
    
    /**
     * Exact IMEI equality over the whole list.
     */
    public boolean containsIMEI(String imei) {
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getImei().equals(imei)) return true;
        }
        return false;
    }
    
    /**
     * Label whose tooltips are drawn as RoundToolTip instances.
     */
    class DescTip extends JLabel {
        @Override
        public JToolTip createToolTip() {
            return new RoundToolTip();
        }
    }

}
