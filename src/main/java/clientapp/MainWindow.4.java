package clientapp;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.CharBuffer;
import java.util.HashMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import ui.ConfirmDialog;

public class MainWindow extends JFrame implements TableModelListener{

    //version of configuration file format
    public static String versionPrefix = "version=0101%%%paramsnumber=49%%%";
    
    private String curFile = "";
    
    /**
     * Holds the UI texts, read by fixed index throughout, so entries must not be reordered.
     */
    public static String[] language = new String[284];
    
    private JFileChooser openConfFCh;
    private JFileChooser saveConfFCh;
    
    FileFilter tc65Filter;
    
    private JRadioButton alwaysRadio;
    private JComboBox baudrateBox2;
    private JRadioButton callRadio;
    private JCheckBox changeServicePassBox;
    public static JDialog confirmDialog;
    private JCheckBox csdCheckBox;
    private JTextField csdField1;
    private JTextField csdField2;
    private JTextField csdField3;
    private JTextField csdField4;
    private JTextField curFileLabel;
    private JComboBox databitsBox2;
    private JTextArea descriptionArea;
    private JComboBox flowBox;
    private JTextField fromHourField1;
    private JTextField fromHourField2;
    private JTextField fromHourField3;
    private JTextField fromHourField4;
    private JTextField fromMinuteField1;
    private JTextField fromMinuteField2;
    private JTextField fromMinuteField3;
    private JTextField fromMinuteField4;
    private JTextField genServIPField;
    private JTextField genServPortField;
    public static JTextField imeiField;
    private JCheckBox includeInDel;
    private JTextField ipField;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JCheckBox modbusCheckBox;
    private JCheckBox modbusCheckBox1;
    private JTextField modbusDelayField;
    private JTextField modbusDelayField1;
    private JLabel modbusDelayLabel;
    private JLabel msLabel;
    private JTextField newServicePassField;
    private JComboBox operatorNameBox;
    private JTextField otapField;
    private JRadioButton periodRadio;
    private JTextField phoneField1;
    private JTextField phoneField2;
    private JTextField phoneField3;
    private JTextField phoneField4;
    private JTextField pinField3;
    private JTextField portField;
    public static JCheckBox randomBox;
    private JTextField s1IPField;
    private JTextField s1IPField1;
    private JTextField s1IPField2;
    private JTextField s1IPField3;
    private JTextField s1rIPField;
    private JTextField s1rIPField1;
    private JTextField s1rPortField;
    private JTextField s1rPortField1;
    private JTextField s2PortField;
    private JTextField s2PortField1;
    private JTextField s2PortField2;
    private JTextField s2PortField3;
    private JRadioButton serv1Radio;
    private JRadioButton serv2Radio;
    private JRadioButton serv3Radio;
    private JRadioButton serv4Radio;
    public static JTextField serverPassField;
    private JTextField simPhoneField;
    private JTextField toHourField1;
    private JTextField toHourField2;
    private JTextField toHourField3;
    private JTextField toHourField4;
    private JTextField toMinuteField1;
    private JTextField toMinuteField2;
    private JTextField toMinuteField3;
    private JTextField toMinuteField4;
    private JCheckBox useR1Box;
    private JCheckBox useR1Box1;
    
    /**
     * Runs every validator in order and stops at the first failure, returning null. On success,
     * [0] is the "%%%"-joined key=value body and [1] is the timetable summary.
     */
    private String[] validateConfigAndFormString() {
        
        resetBorders();
        
        if (!useGeneralSettings()) {
            if (!validServConf()) return null;
        }
        else {
            if (!validGenServer()) return null;
        }
        
        if (!validAddParams()) return null;
        
        if (!validGenParams()) return null;
        
        // Time windows are checked only with per-server settings in servers 2–4 mode and not
        // call-only. In periodic mode the failure is shown by marking the first hour fields, not
        // by a dialog.
        if ((!useGeneralSettings()) && ((serv2Radio.isSelected()) || (serv3Radio.isSelected()) || (serv4Radio.isSelected())) && (!callRadio.isSelected())) {
            if (!validTimes(periodRadio.isSelected())) {
                if (periodRadio.isSelected()) {
                    showValid(fromHourField1, false);
                    showValid(toHourField1, false);
                }
                else showError(MainWindow.language[152], MainWindow.language[12]);
                return null;
            }
        }
        
        if (changeServicePassBox.isSelected()) {
            if (!Validation.isPassword(newServicePassField.getText(), false)) {
                showValid(newServicePassField, false);
                return null;
            }
        }
        
        String ip = ipField.getText().trim();
        String p = portField.getText().trim();
        String[] oper = ParseFiles.getOperator(operatorNameBox.getSelectedItem().toString());
        String pass = serverPassField.getText().trim();
        String baudrate = baudrateBox2.getSelectedItem().toString();
        String mode = databitsBox2.getSelectedItem().toString();
        // The mode text is read by position as in "8-N-1": char 0 is data bits, char 2 parity,
        // char 4 stop bits. Any item shorter than five chars throws here.
        String databits = mode.substring(0, 1);
        String stopbits = mode.substring(4, 5);
        char par = mode.charAt(2);
        Integer parity;
        // Parity is written as a number: E gives 1, N gives 0, and any other letter gives 2.
        switch (par) {
            case 'E': {
                parity = 1;
                break;
            }
            case 'N': {
                parity = 0;
                break;
            }
            default: parity = 2;
        }
        String delay = modbusDelayField.getText().trim();
        String csddelay = modbusDelayField1.getText().trim();
        // The flow value is the combo index, so the item order in flowBox is part of the file
        // format.
        String flowControl = flowBox.getSelectedIndex() +"";
        String pin = "";
        if (pinField3.getText() != null) pin = pinField3.getText().trim();
        String pin2 = "";
        String modbus = "";
        if (modbusCheckBox.isSelected()) modbus = "+";
        String csdmodbus = "";
        if (modbusCheckBox1.isSelected()) csdmodbus = "+";
        String secondApn = "";
        String secondUsername = "";
        String secondPassword = "";
        
        String[] times = getTimes();
        boolean periodic = periodRadio.isSelected();
        
        String time1 = "", time2 = "", time11 = "", time12 = "", time21 = "", time22 = "", time31 = "", time32 = "",
                period1 = "", duration1 = "", timetable = "";
        
        String[] config = getConfig();
        
        if (times != null) {
            if (periodic) {
                period1 = times[0];
                duration1 = times[2];
                // A periodic schedule is period and duration joined by a dot; times[0]="60" and
                // times[2]="10" give "60.10". times[1] and times[3] are not used here.
                timetable = period1 + "." + duration1;
            }
            else {
                time1 = times[0] + ":" + times[1];
                time2 = times[2] + ":" + times[3];
                timetable = time1 + "-" + time2;
                switch (config[0]) {
                    case "4": {
                        if (times.length > 4) {
                            time11 = times[4] + ":" + times[5];
                            time12 = times[6] + ":" + times[7];
                        }
                        if (times.length > 8) {
                            time21 = times[8] + ":" + times[9];
                            time22 = times[10] + ":" + times[11];
                        }
                        if (times.length > 12) {
                            time31 = times[12] + ":" + times[13];
                            time32 = times[14] + ":" + times[15];
                        }
                        break;
                    }
                    // In "2+1" the first window is also used as the second, so the later windows
                    // move one slot down: times[4..7] fill start3/stop3 and times[8..11] fill
                    // start4/stop4.
                    case "2+1": {
                        time11 = time1;
                        time12 = time2;
                        if (times.length > 4) {
                            time21 = times[4] + ":" + times[5];
                            time22 = times[6] + ":" + times[7];
                        }
                        if (times.length > 8) {
                            time31 = times[8] + ":" + times[9];
                            time32 = times[10] + ":" + times[11];
                        }
                        break;
                    }
                    case "2": {
                        time11 = time1;
                        time12 = time2;
                        // This case reads times[4..7] without a length check, so getTimes must
                        // return at least eight entries for configuration "2".
                        time21 = times[4] + ":" + times[5];
                        time22 = times[6] + ":" + times[7];
                        time31 = time21;
                        time32 = time22;
                        break;
                    }
                }
                
                // Each time is built as hour + ":" + minute, so length 1 means both parts were
                // empty (just ":"). Such a time is saved as an empty value.
                if (time1.length() == 1) time1 = "";
                if (time2.length() == 1) time2 = "";
                if (time11.length() == 1) time11 = "";
                if (time12.length() == 1) time12 = "";
                if (time21.length() == 1) time21 = "";
                if (time22.length() == 1) time22 = "";
                if (time31.length() == 1) time31 = "";
                if (time32.length() == 1) time32 = "";
            }
        }
        
        String[] phone = getPhones();
        String[] csd = getCSD();
        boolean type = false;
        if (jRadioButton2.isSelected()) type = true;
        String otap = "";
        if (otapField.getText() != null) otap = otapField.getText().trim();
        
        int port = 0;
        if (type) {
            try {
                port = Integer.parseInt(p);
            }
            catch (NumberFormatException ex) {
            }
        }
        else {
            // When jRadioButton2 is not selected, ip is cleared.
            ip = "";
        }
        
        String onlyCall = "";
        if (callRadio.isSelected()) onlyCall = "+";

        String[] res = new String[2];
        // The file holds these 49 entries, matching paramsnumber=49 in versionPrefix, so adding or
        // removing a key must update that prefix too. A value that contains "%%%" would split into
        // extra entries on load; "=" inside a value is kept, since the loader splits only at the
        // first "=".
        res[0] = formString("apn1=" + oper[1],
                "username1=" + oper[2],
                "pass1=" + oper[3],
                "ip1=" + config[1],
                "port1=" + config[2],
                "baudrate=" + baudrate,
                "databits=" + databits,
                "stopbits=" + stopbits,
                "parity=" + parity,
                "pin1=" + pin,
                "start1=" + time1,
                "stop1=" + time2,
                "otap=" + otap,
                "apn2=" + secondApn,
                "username2=" + secondUsername,
                "pass2=" + secondPassword,
                "pin2=" + pin2,
                "period=" + period1,
                "duration=" + duration1,
                "ip2=" + config[3],          //Для второго соединения
                "port2=" + config[4],
                "start2=" + time11,
                "stop2=" + time12,
                "ip3=" + config[5],
                "port3=" + config[6],
                "start3=" + time21,
                "stop3=" + time22,
                "start4=" + time31,
                "stop4=" + time32,
                "configuration=" + config[0],
                "ip4=" + config[7],
                "port4=" + config[8],
                "modbus=" + modbus,
                "usermodbusdelay=" + delay,
                "phone1=" + phone[0],
                "phone2=" + phone[1],
                "phone3=" + phone[2],
                "phone4=" + phone[3],
                "balance1=" + oper[0],
                "csd1=" + csd[0],
                "csd2=" + csd[1],
                "csd3=" + csd[2],
                "csd4=" + csd[3],
                "flow=" + flowControl,
                "password=" + pass,
                "onlycall=" + onlyCall,
                "iptype=" + type,
                "csdmodbus=" + csdmodbus,
                "csdusermodbusdelay=" + csddelay);
        res[1] = timetable;
        return res;
    }
    
    /**
     * Joins with "%%%" and no trailing separator: ("a=1", "b=2") gives "a=1%%%b=2". Needs at least
     * one argument, or pars[-1] throws.
     */
    private String formString(String... pars) {
        String res = "";
        for (int i = 0; i < pars.length - 1; i++) {
            res += pars[i] + "%%%";
        }
        res += pars[pars.length - 1];
        return res;
    }
    
    /**
     * Unchecking also clears the delay so a hidden stale value is not saved.
     */
    private void modbusCheckBoxItemStateChanged(ItemEvent evt) {
        if (modbusCheckBox.isSelected()) {
            modbusDelayLabel.setVisible(true);
            modbusDelayField.setVisible(true);
            modbusDelayLabel.setVisible(true);
            msLabel.setVisible(true);
        }
        else {
            modbusDelayLabel.setVisible(false);
            modbusDelayField.setVisible(false);
            modbusDelayLabel.setVisible(false);
            msLabel.setVisible(false);
            modbusDelayField.setText("");
        }
    }

    /**
     * setSelected on a radio button fires no ActionEvent, so each action handler is called
     * directly with a synthetic event to apply its side effects.
     */
    private void newConfFileButtonActionPerformed(ActionEvent evt) {
        //очистить все поля
        resetBorders();
        serv1Radio.setSelected(true);
        serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        alwaysRadio.setSelected(true);
        genServIPField.setText("");
        genServPortField.setText("");
        
        s1IPField.setText("");
        s2PortField.setText("");
        fromHourField1.setText("");
        fromMinuteField1.setText("");
        toHourField1.setText("");
        toMinuteField1.setText("");
        phoneField1.setText("+7");
        s1rIPField.setText("");
        s1rPortField.setText("");
        useR1Box.setSelected(false);
        alwaysRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        changeForTimetable();
        
        s1IPField1.setText("");
        s2PortField1.setText("");
        fromHourField2.setText("");
        fromMinuteField2.setText("");
        toHourField2.setText("");
        toMinuteField2.setText("");
        phoneField2.setText("+7");
        s1rIPField1.setText("");
        s1rPortField1.setText("");
        useR1Box1.setSelected(false);
        
        s1IPField2.setText("");
        s2PortField2.setText("");
        fromHourField3.setText("");
        fromMinuteField3.setText("");
        toHourField3.setText("");
        toMinuteField3.setText("");
        phoneField3.setText("+7");
        
        s1IPField3.setText("");
        s2PortField3.setText("");
        fromHourField4.setText("");
        fromMinuteField4.setText("");
        toHourField4.setText("");
        toMinuteField4.setText("");
        phoneField4.setText("+7");
        operatorNameBox.setSelectedIndex(0);
        simPhoneField.setText("+7");
        pinField3.setText("");
        baudrateBox2.setSelectedItem("9600");
        databitsBox2.setSelectedItem("8-N-1");
        flowBox.setSelectedIndex(0);
        modbusCheckBox.setSelected(false);
        // Called directly because setSelected(false) fires no item event when the box is already
        // unchecked.
        modbusCheckBoxItemStateChanged(new ItemEvent(modbusCheckBox, 2, "olo", ItemEvent.DESELECTED));
        modbusDelayField.setText("");
        
        modbusCheckBox1.setSelected(false);
        // Passes null, so this handler must not use its event argument.
        modbusCheckBox1ItemStateChanged(null);
        modbusDelayField1.setText("");
        
        otapField.setText("");
        randomBox.setSelected(false);
        serverPassField.setText("");
        curFile = "";
        curFileLabel.setText(curFile);
        
        imeiField.setText("");
        descriptionArea.setText("");
        includeInDel.setSelected(false);
        
        jRadioButton2.setSelected(true);
        jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
        jRadioButton1.setSelected(false);

        csdCheckBox.setSelected(false);
        csdCheckBoxActionPerformed(new ActionEvent("olo", 2, "olo"));
        csdField1.setText("+7");
        csdField2.setText("+7");
        csdField3.setText("+7");
        csdField4.setText("+7");
        
        serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        alwaysRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
        // Set after the handler calls above, so these fields end up disabled whatever those
        // handlers changed.
        useR1Box.setEnabled(false);
        s1rIPField.setEnabled(false);
        s1rPortField.setEnabled(false);
        
    }

    private void saveConfFileButtonActionPerformed(ActionEvent evt) {
        
        String[] formedConf = validateConfigAndFormString();
        if (formedConf == null) return;

        // With no current file, "configuration.tc65" is offered. curFile holds only the file name,
        // so the preset file is relative to the chooser's directory.
        if (curFile == null || (curFile).equals("")) saveConfFCh.setSelectedFile(new File("configuration.tc65"));
        else saveConfFCh.setSelectedFile(new File(curFile));
        saveConfFCh.setVisible(true);
        int returnVal = saveConfFCh.showDialog(this, MainWindow.language[210]);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = saveConfFCh.getSelectedFile();
            if (file.exists()) {
                prepareConfirm(MainWindow.language[178], MainWindow.language[179]);
                // confirmDialog must hold a ConfirmDialog instance or this cast throws.
                boolean res = ((ConfirmDialog) confirmDialog).showDialog();
                if (!res) {
                    // Declining the overwrite reopens the chooser through recursion. Validation
                    // runs again with it.
                    saveConfFileButtonActionPerformed(evt);
                    return;
                }
            }
            try {
                file.createNewFile();
                try (OutputStream os = new FileOutputStream(file);
                        OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8")) {
                    // versionPrefix ends in "%%%", so it joins the body as one record stream. On
                    // load, "version" and "paramsnumber" come back as ordinary keys.
                    osw.write(versionPrefix);
                    osw.write(formedConf[0]);
                    // Only the name is kept in curFile; the full path goes to rememberLastFile.
                    curFile = file.getName();
                    curFileLabel.setText(curFile);
                    ParseFiles.rememberLastFile(file.getAbsolutePath());
                }
            }
            catch (IOException ex) {
                showError(MainWindow.language[168], MainWindow.language[12]);
            }
        }
    }

    private void openConfFileButtonActionPerformed(ActionEvent evt) {
        resetBorders();
        openConfFCh.setFileFilter(tc65Filter);
        openConfFCh.setVisible(true);
        int returnVal = openConfFCh.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = openConfFCh.getSelectedFile();
            HashMap<String, String> result = loadConfFromFile(file.getAbsolutePath());
            // An unreadable file and a file with no key=value entries get the same error.
            if (result == null || result.isEmpty()) showError(MainWindow.language[248], MainWindow.language[12]);
            else fillConfig(result);
        }
    }
    
    private HashMap<String, String> loadConfFromFile(String filePath) {
        HashMap<String, String> result = new HashMap<>();
        File file = new File(filePath);
        // The label and last-file record are updated before reading, so they change even when the
        // read fails.
        ParseFiles.rememberLastFile(file.getAbsolutePath());
        curFileLabel.setText(file.getName());
        curFile = file.getName();
        try {
            try (InputStreamReader isr = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                // Only what a single read returns, at most 1000 chars, is parsed. Anything beyond
                // that is dropped.
                CharBuffer c = CharBuffer.allocate(1000);
                isr.read(c);
                c.flip();
                String s = c.toString();
                String[] conf = s.split("%%%");
                for (int i = 0; i < conf.length; i++) {
                    // Entries with no "=" or starting with "=" are skipped. A key that repeats
                    // keeps its last value.
                    if (conf[i].indexOf("=") > 0) result.put(conf[i].substring(0, conf[i].indexOf("=")), conf[i].substring(conf[i].indexOf("=") + 1));
                }
            }
            return result;
        }
        catch (IOException ex) {
            showError(MainWindow.language[169], MainWindow.language[12]);
        }
        // Null means an I/O error and an empty map means nothing parsed. The caller treats both as
        // failure.
        return null;
    }
}
