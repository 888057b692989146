package clientapp;

import gui.ButtonColumn;
import gui.DescriptionCellEditor;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import ui.CheckboxRenderer;
import ui.DefaultTableHeaderCellRenderer;
import ui.VertHeaderRenderer;

public class MainWindow extends javax.swing.JFrame implements TableModelListener {
     
    /**
     * Returns true only if every shown field passes; each failing field is marked through
     * showValid, so one pass reports all errors at once.
     */
    private boolean validAddParams () {
        
        boolean passed = true;
        String ip = ipField.getText().trim();
        String port = portField.getText().trim();
        // Reads the mode by fixed character positions (0 for data bits, 3 for parity, 4 for stop
        // bits), so every combo item must be at least 5 characters long in that layout.
        String mode = databitsBox2.getSelectedItem().toString();
        String databits = mode.substring(0, 1);
        String stopbits = mode.substring(4, 5);
        // 'E' (69) = even -> 1; 'N' (78) = none -> 0; anything else -> 2
        char par = mode.charAt(3);
        Integer parity;
        switch (par) {
            case 69: parity = 1; break;
            case 78: parity = 0; break;
            default: parity = 2; break;
        }
        String delay = modbusDelayField.getText().trim();
        String modbus;
        if (modbusCheckBox.isSelected()) modbus = "+"; else modbus = "";
        // Borders are cleared first, so only fields that fail this pass stay marked.
        resetBorders();
        String otap = "";
        // The null check leaves otap empty rather than failing on trim().
        if (otapField.getText() != null) otap = otapField.getText().trim();
        // IP and port are checked only when jRadioButton2 is selected; otherwise they are ignored,
        // even if they are invalid.
        if (jRadioButton2.isSelected()) {
            if (!Validation.isIP(ip, true)) {
                showValid(ipField, false);
                passed = false;
            }
            if (!Validation.isPort(port, true)) {
                showValid(portField, false);
                passed = false;
            }
        }
        if (!Validation.isOTAP(otap)) {
            showValid(otapField, false);
            passed = false;
        }
        // An empty delay is rejected whenever the modbus box is ticked, whatever isDelay accepts.
        if (!Validation.isDelay(delay) || (modbus.equals("+") && delay.equals(""))) {
            showValid(modbusDelayField, false);
            passed = false;
        }
        return passed;
    }
    
    
    /**
     * Fills language from lang\<lang>.ini, a path relative to the working directory. Line N of the
     * file goes to language[N].
     */
    final void setLanguage (String lang) {
        selectedLang = lang;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
           String fileName = "lang\\" + lang + ".ini";
           is = new FileInputStream(fileName);
           isr = new InputStreamReader(is, "UTF-8");
           br = new BufferedReader(isr);
            // Reads exactly language.length (284) lines. Extra lines are ignored, and missing
            // trailing lines become "".
            for (int i = 0; i < language.length; i ++) {
                String s = br.readLine();
                if (s == null) language[i] = "";
                else {
                    // Each line is "key text". The key before the first space is dropped and the
                    // rest is kept, spaces included. A line with no space has no str[1].
                    String [] str = s.trim().split(" ", 2);
                    language[i] = str[1];
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } 
        // Each label stacks data bits, stop bits and a parity name on separate lines using <br>.
        // The six entries take their words from language[62], [63] and [66] to [68].
        parity = new String[6];
        parity[0] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[1] = "7 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[2] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[67];
        parity[3] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[66];
        parity[4] = "8 " + language[62] + "<br>1 " + language[63] + "<br>" + language[68];
        parity[5] = "8 " + language[62] + "<br>2 " + language[63] + "<br>" + language[66];
        
        flow = new String[3];
        flow[0] = language[174];
        flow[1] = language[175];
        flow[2] = language[176];
        
        // Readers are closed from the outermost inward, after the arrays are built; close failures
        // are ignored.
        try {
            if (br != null) br.close();
            if (isr != null) isr.close();
            if (is != null) is.close();
        } catch (IOException ex) {}
    }
    
    /**
     * rows holds model indices and is overwritten in place with view indices, so the caller's
     * array changes. The rows are added to the current selection, which is not cleared first.
     */
    public static void selectRows(final Integer [] rows) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < rows.length; i ++) {
                    // convertRowIndexToView returns -1 for a row hidden by the table's sorter or
                    // filter.
                    rows[i] = devicesTable.convertRowIndexToView(rows[i]);
                    devicesTable.getSelectionModel().addSelectionInterval(rows[i], rows[i]);
                }
            }
        });  
    }
    
    /**
     * Unlike the other reset methods, this runs on the caller's thread rather than through
     * invokeLater.
     */
    public static void resetDevicesReportHeader () {
        
        devicesReportTable.getTableHeader().setBackground(new Color(0xa0a6aa));
        devicesReportTable.getTableHeader().setForeground(Color.WHITE);
        devicesReportTable.getTableHeader().setFont(new Font("Arial", 0, 12));
        // AUTO_RESIZE_OFF keeps these preferred widths. The table needs at least 11 columns, or
        // getColumn throws.
        int [] columnWidths = {110, 97, 97, 247, 37, 37, 122, 80, 80, 65, 70};
        devicesReportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < columnWidths.length; i ++) {
            devicesReportTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        devicesReportTable.getTableHeader().setResizingAllowed(false);
        devicesReportTable.getTableHeader().setReorderingAllowed(false);
        devicesReportTable.getColumnModel().getColumn(4).setHeaderRenderer(new VertHeaderRenderer());
        devicesReportTable.getColumnModel().getColumn(5).setHeaderRenderer(new VertHeaderRenderer());
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < devicesReportTable.getColumnModel().getColumnCount(); i ++) {
            devicesReportTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
        }
        DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
        headerRenderer.setFont(new Font("Arial", 1, 12));
        // Columns 4 and 5 are left out so that their vertical headers are not replaced.
        int [] boldColumns = {0, 1, 2, 3, 6, 7, 8, 9, 10};
        for (int i = 0; i < boldColumns.length; i ++) {
            devicesReportTable.getColumnModel().getColumn(boldColumns[i]).setHeaderRenderer(headerRenderer);
        }
    }
    
    public static void resetGPRSHeader () {
        
        gprsTable.getTableHeader().setBackground(new Color(0xa0a6aa));
        gprsTable.getTableHeader().setForeground(Color.WHITE);
        gprsTable.getTableHeader().setFont(new Font("Arial", 0, 12));
        // Seven widths, so gprsTable must have at least seven columns.
        int [] columnWidths = {105, 57, 131, 71, 60, 131, 98};
        gprsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < columnWidths.length; i ++) {
            gprsTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
        }
        gprsTable.getTableHeader().setResizingAllowed(false);
        gprsTable.getTableHeader().setReorderingAllowed(false);
        DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
        centerRenderer.setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < gprsTable.getColumnModel().getColumnCount(); i ++) {
            gprsTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
        }
        DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
        headerRenderer.setFont(new Font("Arial", 1, 12));
        for (int i = 0; i < gprsTable.getColumnModel().getColumnCount(); i ++) {
            gprsTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }   
        gprsTable.setRowSelectionAllowed(false);
    }
    
     public static void resetDevicesTable () {
         javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {    
                // Together, the vertical columns (2, 4, 5, 7 to 10, 15, 16) and the bold columns
                // below cover all 17 columns. A column in both lists ends up with the bold header,
                // because that renderer is set last.
                devicesTable.getColumnModel().getColumn(2).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(4).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(5).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(7).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(8).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(9).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(10).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(15).setHeaderRenderer(new VertHeaderRenderer());
                devicesTable.getColumnModel().getColumn(16).setHeaderRenderer(new VertHeaderRenderer());
                
                int [] boldColumns = {0, 1, 3, 6, 11, 12, 13, 14};
                DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
                headerRenderer.setFont(new Font("Arial", 1, 12));
                DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
                centerRenderer.setHorizontalAlignment(JLabel.CENTER);  
                for (int i = 0; i < devicesTable.getColumnModel().getColumnCount(); i ++) {
                    // Column 4 keeps its default renderer, not the centred one.
                    if (i == 4) continue;
                    devicesTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
                }
                
                for (int i = 0; i < boldColumns.length; i ++) {
                    devicesTable.getColumnModel().getColumn(boldColumns[i]).setHeaderRenderer(headerRenderer);
                }
                devicesTable.getTableHeader().setBackground(new Color(0xa0a6aa));
                devicesTable.getTableHeader().setForeground(Color.WHITE);
                // Seventeen widths, one for each column from 0 to 16.
                int [] columnWidths = {100, 237, 30, 122, 24, 23, 122, 39, 28, 29,
                                        13, 89, 87, 68, 45, 40, 20};
                devicesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for (int i = 0; i < columnWidths.length; i ++) {
                    devicesTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
                }
            }
         });
    }
    
    
    public static void resetNewDevsHeader () {
         
         javax.swing.SwingUtilities.invokeLater(new Runnable() {
             @Override
             public void run() {
                 
                DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
                headerRenderer.setFont(new Font("Arial", 1, 12));
                DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
                centerRenderer.setHorizontalAlignment(JLabel.CENTER);
                for (int i = 0; i < newDevsTable.getColumnModel().getColumnCount(); i ++) {
                    // Column 5 is skipped because it gets CheckboxRenderer below.
                    if (i == 5) continue;
                    newDevsTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
                }
                for (int i = 0; i < newDevsTable.getColumnCount(); i ++) {
                    newDevsTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                }
                
                newDevsTable.getTableHeader().setBackground(new Color(0xa0a6aa));
                newDevsTable.getTableHeader().setForeground(Color.WHITE);
                // Eight widths, so newDevsTable must have at least eight columns.
                int [] columnWidths = {106, 150, 60, 60, 299, 115, 128, 110};
                newDevsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for (int i = 0; i < columnWidths.length; i ++) {
                    newDevsTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
                }
                newDevsTable.getColumnModel().getColumn(4).setCellEditor(
                    new DescriptionCellEditor());
                newDevsTable.getColumnModel().getColumn(6).setCellEditor(
                    new DescriptionCellEditor());
                newDevsTable.getColumnModel().getColumn(5).setCellRenderer(
                    new CheckboxRenderer());
                newDevsTable.getTableHeader().setReorderingAllowed(false);
                // Columns 2 and 3 get the add and reject actions. The reference to the first
                // ButtonColumn is overwritten and not used again.
                ButtonColumn buttonColumn = new ButtonColumn(newDevsTable, HostConnection.addAction, 2, true);
                buttonColumn = new ButtonColumn(newDevsTable, HostConnection.rejAction, 3, false);
                
             }
         });
         
         
    }
    
    public static void resetRemoteHeader () {
        
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                remoteReportTable.getTableHeader().setBackground(new Color(0xa0a6aa));
                remoteReportTable.getTableHeader().setForeground(Color.WHITE);
                remoteReportTable.getTableHeader().setFont(new Font("Arial", 0, 12));
                // Four widths, so remoteReportTable must have at least four columns.
                int [] columnWidths = {131, 105, 247, 201};
                remoteReportTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                for (int i = 0; i < columnWidths.length; i ++) {
                    remoteReportTable.getColumnModel().getColumn(i).setPreferredWidth(columnWidths[i]);
                }
                DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
                centerRenderer.setHorizontalAlignment(JLabel.CENTER);
                for (int i = 0; i < remoteReportTable.getColumnModel().getColumnCount(); i ++) {
                    remoteReportTable.getColumnModel().getColumn(i).setCellRenderer(centerRenderer);
                }
                DefaultTableHeaderCellRenderer headerRenderer = new DefaultTableHeaderCellRenderer();
                headerRenderer.setFont(new Font("Arial", 1, 12));
                for (int i = 0; i < remoteReportTable.getColumnModel().getColumnCount(); i ++) {
                    remoteReportTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
                }
            }
        });
         
    }
    
    
    /**
     * The size sets how many lines setLanguage reads, and every index used in setLanguage must
     * stay below it.
     */
    public static String [] language = new String [284];
    public static String selectedLang = null;
    String [] flow = null;
    String [] parity = null;
    private javax.swing.JComboBox databitsBox2;
    public static javax.swing.JTable devicesReportTable;
    public static javax.swing.JTable devicesTable;
    public static javax.swing.JTable gprsTable;
    private javax.swing.JTextField ipField;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JCheckBox modbusCheckBox;
    private javax.swing.JTextField modbusDelayField;
    public static javax.swing.JTable newDevsTable;
    private javax.swing.JTextField otapField;
    private javax.swing.JTextField portField;
    public static javax.swing.JTable remoteReportTable;

}
