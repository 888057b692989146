package clientapp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import javax.swing.event.TableModelListener;

import jxl.write.WriteException;
import reports.WriteExcel;

public class MainWindow extends javax.swing.JFrame implements TableModelListener {
    
    static MainWindow mw;

    //Constant strings
    public static String[] language = new String[284];
    
    String[] parity = null;
    
    String[] operators = null;

    private Color disColor = new Color(153, 153, 153);
    private Color enColor = new Color(88, 99, 105);

    static DateFormat df = DateFormat.getDateInstance();

    private static Thread refreshThread;

    private static Thread checkNewThread;

    private static javax.swing.JTextField afterField;

    private javax.swing.JLabel afterMin;

    private javax.swing.JLabel afterText;

    private javax.swing.JRadioButton alwaysRadio;

    private javax.swing.JRadioButton callRadio;

    public static javax.swing.JDialog confirmDialog;

    private javax.swing.JPanel curPanel;

    private javax.swing.JComboBox databitsBox2;

    private static javax.swing.JTextField delPhoneField;

    private static javax.swing.JTextField delSinceHField;

    private static javax.swing.JTextField delSinceMField;

    private static javax.swing.JTextField delTillHField;

    private static javax.swing.JTextField delTillMField;

    private static javax.swing.JCheckBox delTimeCheck;

    private static javax.swing.JCheckBox deliveryOn;

    public static javax.swing.JTable devicesTable;
    
    private javax.swing.JRadioButton enterRadio;
    
    private javax.swing.JTextField fromHourField1;

    private javax.swing.JTextField fromHourField2;

    private javax.swing.JTextField fromHourField3;

    private javax.swing.JTextField fromHourField4;

    private javax.swing.JTextField fromMinuteField1;

    private javax.swing.JTextField fromMinuteField2;

    private javax.swing.JTextField fromMinuteField3;

    private javax.swing.JTextField fromMinuteField4;
    
    private javax.swing.JTextField genServIPField;

    private javax.swing.JTextField genServPortField;

    private javax.swing.JFileChooser jFileChooser1;

    private javax.swing.JLabel jLabel17;

    private javax.swing.JLayeredPane jLayeredPane1;

    public static javax.swing.JScrollPane jScrollPane1;

    public static javax.swing.JTabbedPane jTabbedPane1;

    public static javax.swing.JPanel loginPanel;

    private javax.swing.JCheckBox modbusCheckBox1;

    private javax.swing.JTextField modbusDelayField1;

    private javax.swing.JLabel modeHint;

    private javax.swing.JTextField nameField;

    private static javax.swing.JCheckBox onlineInfCheck;
    
    private javax.swing.JComboBox operatorNameBox;

    private javax.swing.JPasswordField passField;

    private javax.swing.JTextField phoneField1;

    private javax.swing.JTextField pinField3;

    private javax.swing.JLabel rawSmsBut;

    private javax.swing.JDialog rawSmsDialog;

    private javax.swing.JPanel report1Panel;

    private javax.swing.JPanel report1Panel1;

    private javax.swing.JPanel reportsPanel;

    private javax.swing.JTextField s1IPField;

    private javax.swing.JTextField s2PortField;

    private javax.swing.JCheckBox saveCheck;

    private javax.swing.JTextField searchField;

    private javax.swing.JDialog searchSetDialog;
    
    private javax.swing.JRadioButton serv1Radio;
    
    private javax.swing.JRadioButton serv2Radio;

    private javax.swing.JRadioButton serv3Radio;

    private javax.swing.JRadioButton serv4Radio;

    private static javax.swing.JPanel servConnectPanel;

    public static javax.swing.JTextField serverPassField;

    private javax.swing.JLabel telExample;

    private javax.swing.JTextField toHourField1;

    private javax.swing.JTextField toHourField2;

    private javax.swing.JTextField toHourField3;

    private javax.swing.JTextField toHourField4;

    private javax.swing.JTextField toMinuteField1;

    private javax.swing.JTextField toMinuteField2;

    private javax.swing.JTextField toMinuteField3;

    private javax.swing.JTextField toMinuteField4;

    public static javax.swing.JLabel validDataLabel;

    /**
     * Empty name or password only marks the fields and stops. Nothing is stored or sent.
     */
    private void enterButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String name = nameField.getText().trim();
        String pass = new String(passField.getPassword()).trim();
        if (name.isEmpty() || pass.isEmpty()) {
            if (name.isEmpty()) {
                showValid(nameField, false);
            }
            if (pass.isEmpty()) {
                showValid(passField, false);
            }
            return;
        } else {
            showValid(nameField, true);
            showValid(passField, true);
        }
        // A failure to store the last user is ignored and login still proceeds.
        try {
            ParseFiles.rememberLastUser(name);
        } catch (IOException ex) {
        }
        // Login data is stored before login, and delivery settings are requested after it.
        HostConnection.rememberLoginData(nameField.getText().trim(), new String(passField.getPassword()).trim());
        HostConnection.login(nameField.getText().trim(), new String(passField.getPassword()).trim(), true);
        HostConnection.getDeliverySet();
        // Unchecking "save" deletes any stored account for this name, so the box decides whether
        // the password stays stored.
        if (saveCheck.isSelected()) {
            try {
                ParseFiles.rememberAccount(nameField.getText().trim(), new String(passField.getPassword()).trim());
            } catch (IOException ex) {
            }
        } else {
            ParseFiles.deleteAccount(nameField.getText().trim());
        }
    }

    /**
     * A stored password fills the field and ticks saveCheck, so the next login keeps it stored.
     * getAccountPass must not return null.
     */
    private void nameFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (!nameField.getText().isEmpty()) {
            String pass = ParseFiles.getAccountPass(nameField.getText().trim());
            if (!pass.isEmpty()) {
                passField.setText(pass);
                saveCheck.setSelected(true);
            }
        }
    }

    private void passFieldActionPerformed(java.awt.event.ActionEvent evt) {
        enterButtonActionPerformed(evt);
    }

    private void loginPanelComponentShown(java.awt.event.ComponentEvent evt) {
    }

    private void jPanel13ComponentHidden(java.awt.event.ComponentEvent evt) {
    }

    private void jPanel13ComponentShown(java.awt.event.ComponentEvent evt) {
        enterRadio.setSelected(true);
    }

    /**
     * Toggles the report panels. Both branches shift by the same 185 pixels, so two clicks restore
     * the original layout. The label always sits 30 pixels above reportsPanel.
     */
    private void dbStatsLabelMouseReleased(java.awt.event.MouseEvent evt) {
        if (report1Panel.isVisible()) {
            report1Panel.setVisible(false);
            report1Panel1.setVisible(false);
            Point r = reportsPanel.getLocation();
            r.y += 185;
            reportsPanel.setLocation(r);
            validDataLabel.setLocation(curPanel.getLocation().x, r.y - 30);
            jScrollPane1.setSize(jScrollPane1.getWidth(), jScrollPane1.getHeight() + 185);
            devicesTable.setSize(devicesTable.getWidth(), devicesTable.getHeight() + 185);
            jLayeredPane1.setSize(jLayeredPane1.getWidth(), jLayeredPane1.getHeight() + 185);
        } else {
            report1Panel.setVisible(true);
            report1Panel1.setVisible(true);
            Point r = reportsPanel.getLocation();
            r.y -= 185;
            reportsPanel.setLocation(r);
            validDataLabel.setLocation(curPanel.getLocation().x, r.y - 30);
            jScrollPane1.setSize(jScrollPane1.getWidth(), jScrollPane1.getHeight() - 185);
            devicesTable.setSize(devicesTable.getWidth(), devicesTable.getHeight() - 185);
            jLayeredPane1.setSize(jLayeredPane1.getWidth(), jLayeredPane1.getHeight() - 185);
        }
    }

    private void devStatsLabelMouseReleased(java.awt.event.MouseEvent evt) {
        dbStatsLabelMouseReleased(evt);
    }

    private void searchButtonMouseReleased(java.awt.event.MouseEvent evt) {
        String search = searchField.getText().trim();
        if (search.isEmpty()) {
            return;
        }
        devicesTable.clearSelection();
        // search returns model indices. The scroll target is converted to a view index so it stays
        // correct when the table is sorted or filtered. Only the first match is scrolled to.
        Integer[] r = ((DeviceTableModel) devicesTable.getModel()).search(search);
        selectRows(r);
        if (r.length > 0) {
            devicesTable.scrollRectToVisible(new Rectangle(devicesTable
                    .getCellRect(devicesTable.convertRowIndexToView(r[0].intValue()), 0, true)));
        }
    }

    private void searchSetButtonMouseReleased(java.awt.event.MouseEvent evt) {
        searchSetDialog.setSize(searchSetDialog.getPreferredSize());
        searchSetDialog.setLocationRelativeTo(this);
        searchSetDialog.setVisible(true);
    }

    private void saveCurStateIcMouseReleased(java.awt.event.MouseEvent evt) {
        // Default file name is language[13], a space, today's date in the default locale format,
        // and ".xls".
        jFileChooser1.setSelectedFile(new File(MainWindow.language[13] + " " + df.format(new Date()) + ".xls"));
        int returnVal = jFileChooser1.showDialog(this, MainWindow.language[90]);
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            File file = jFileChooser1.getSelectedFile();
            if (file.exists()) {
                prepareConfirm(MainWindow.language[178], MainWindow.language[179]);
                boolean res = ((ui.ConfirmDialog) confirmDialog).showDialog();
                // On a declined overwrite nothing is written; the return keeps the write below
                // from running.
                if (!res) {
                    saveCurStateIcMouseClicked(evt);
                    return;
                }
            }
            WriteExcel cur = new WriteExcel();
            cur.setOutputFile(file.getAbsolutePath());
            try {
                cur.writeCurrentReport(DeviceTableModel.devices);
            } catch (IOException | WriteException ex) {
                showError(MainWindow.language[136], MainWindow.language[12]);
            }
        }
    }

    private void databitsBox2ActionPerformed(java.awt.event.ActionEvent evt) {
        // parity needs an entry for every item of databitsBox2 and is null until set.
        modeHint.setText("<html>" + parity[databitsBox2.getSelectedIndex()] + "</html>");
    }

    /**
     * Field checks run only while delivery is on. Every check runs, so all bad fields are marked
     * at once. A disabled delivery is saved without validating the other fields.
     */
    private void saveDelSetButActionPerformed(java.awt.event.ActionEvent evt) {
        boolean valid = true;
        if (deliveryOn.isSelected()) {
            if (delTimeCheck.isSelected()) {
                if (!Validation.isTime(delSinceHField.getText(), delSinceMField.getText(), false)) {
                    showValid(delSinceHField, false);
                    showValid(delSinceMField, false);
                    valid = false;
                }
                if (!Validation.isTime(delTillHField.getText(), delTillMField.getText(), false)) {
                    showValid(delTillHField, false);
                    showValid(delTillMField, false);
                    valid = false;
                }
            }
            // An empty field splits to one empty entry, which still goes through isPhone. Trailing
            // commas are dropped by split.
            String[] phones = delPhoneField.getText().trim().split(",");
            for (String n : phones) {
                if (!Validation.isPhone(n.trim(), false)) {
                    showValid(delPhoneField, false);
                    valid = false;
                    break;
                }
            }
            try {
                int symb = Integer.parseInt(afterField.getText().trim());
                // Accepted range is 2 to 10080 inclusive. Out-of-range and non-numeric input share
                // the same error path.
                if (symb < 2 || symb > 10080) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                showValid(afterField, false);
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        // Entry order here is the format fillDelSet parses; change both together.
        LinkedList<String> set = new LinkedList<>();
        if (deliveryOn.isSelected()) {
            set.add("+");
        } else {
            set.add("-");
        }
        // Saved as typed, untrimmed, although validation checked trimmed parts.
        set.add(delPhoneField.getText());
        if (delTimeCheck.isSelected()) {
            // "Till" comes before "since", matching the parse in fillDelSet.
            String tt = delTillHField.getText() + ":" + delTillMField.getText()
                    + "-" + delSinceHField.getText() + ":" + delSinceMField.getText();
            set.add(tt);
        } else {
            set.add("");
        }
        if (onlineInfCheck.isSelected()) {
            set.add("+");
        } else {
            set.add("-");
        }
        set.add(afterField.getText());
        HostConnection.setDeliverySet(set);
    }

    private void delPanelComponentShown(java.awt.event.ComponentEvent evt) {
    }

    private void deliveryOnActionPerformed(java.awt.event.ActionEvent evt) {
        if (deliveryOn.isSelected()) {
            delPhoneField.setEnabled(true);
            delTimeCheck.setEnabled(true);
            afterField.setEnabled(true);
            onlineInfCheck.setEnabled(true);
            afterText.setEnabled(true);
            afterMin.setEnabled(true);
            telExample.setEnabled(true);
            delTimeCheckActionPerformed(evt);
        } else {
            delPhoneField.setEnabled(false);
            delTimeCheck.setEnabled(false);
            afterField.setEnabled(false);
            onlineInfCheck.setEnabled(false);
            afterText.setEnabled(false);
            afterMin.setEnabled(false);
            telExample.setEnabled(false);
            delTimeCheck.setSelected(false);
            delTimeCheckActionPerformed(evt);
        }
    }

    private void delTimeCheckActionPerformed(java.awt.event.ActionEvent evt) {
        if (delTimeCheck.isSelected()) {
            delSinceHField.setEnabled(true);
            delSinceMField.setEnabled(true);
            delTillHField.setEnabled(true);
            delTillMField.setEnabled(true);
        } else {
            delSinceHField.setEnabled(false);
            delSinceMField.setEnabled(false);
            delTillHField.setEnabled(false);
            delTillMField.setEnabled(false);
        }
    }

    private void servSetTabFocusGained(java.awt.event.FocusEvent evt) {
        HostConnection.getDeliverySet();
    }

    private void modbusCheckBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (modbusCheckBox1.isSelected()) {
            modbusDelayField1.setEnabled(true);
        } else {
            // The delay is cleared when Modbus is switched off, so no stale value stays in the
            // disabled field.
            modbusDelayField1.setText("");
            modbusDelayField1.setEnabled(false);
        }
    }

    private void modbusCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void rawSmsButMouseReleased(java.awt.event.MouseEvent evt) {
        rawSmsDialog.setSize(rawSmsDialog.getPreferredSize());
        rawSmsDialog.setLocationRelativeTo(this);
        // Modal, so setVisible blocks until the dialog closes and the colour below is set only
        // afterwards.
        rawSmsDialog.setModal(true);
        rawSmsDialog.setVisible(true);
        rawSmsBut.setForeground(new Color(134, 134, 134));
    }

    private void smsProgressFrameComponentHidden(java.awt.event.ComponentEvent evt) {
        RefreshData.stopProgress();
    }

    /**
     * Hover, normal and pressed states use grey 134, 157 and 112.
     */
    private void rawSmsButMouseEntered(java.awt.event.MouseEvent evt) {
        rawSmsBut.setForeground(new Color(134, 134, 134));
    }

    private void rawSmsButMouseExited(java.awt.event.MouseEvent evt) {
        rawSmsBut.setForeground(new Color(157, 157, 157));
    }

    private void rawSmsButMousePressed(java.awt.event.MouseEvent evt) {
        rawSmsBut.setForeground(new Color(112, 112, 112));
    }

    /**
     * Loads the delivery settings from a list of exactly five entries, in the order
     * saveDelSetButActionPerformed writes them: the delivery flag ("+" or "-"), the phone text,
     * the time window, the online flag and the "after" value. Fewer entries throw
     * NoSuchElementException, and mw must already be set.
     */
    public static void fillDelSet(LinkedList<String> res) {
        Iterator<String> it = res.iterator();
        deliveryOn.setSelected(it.next().equals("+"));
        delPhoneField.setText(it.next());
        // The window is written as "tillH:tillM-sinceH:sinceM", so part 0 fills the "till" fields
        // and part 1 the "since" fields. A non-empty value without "-" or ":" throws
        // ArrayIndexOutOfBoundsException. An empty value leaves delTimeCheck as it was.
        String tt = it.next();
        if (tt != null && !tt.isEmpty()) {
            delTimeCheck.setSelected(true);
            String[] st = tt.split("-");
            delTillHField.setText(st[0].split(":")[0]);
            delTillMField.setText(st[0].split(":")[1]);
            delSinceHField.setText(st[1].split(":")[0]);
            delSinceMField.setText(st[1].split(":")[1]);
            mw.delTimeCheckActionPerformed(null);
        }
        onlineInfCheck.setSelected(it.next().equals("+"));
        // Must run after the time fields are filled: with delivery off this handler clears
        // delTimeCheck and disables the time fields again. The event source is not read.
        mw.deliveryOnActionPerformed(new ActionEvent(onlineInfCheck, 0, null));
        afterField.setText(it.next());
    }

    public static void clearDelSet() {
        deliveryOn.setSelected(false);
        delPhoneField.setText("");
        delTimeCheck.setSelected(false);
        delTillHField.setText("");
        delTillMField.setText("");
        delSinceHField.setText("");
        delSinceMField.setText("");
        onlineInfCheck.setSelected(false);
        afterField.setText("");
    }

    public static void hideLogin() {
        servConnectPanel.setVisible(false);
        loginPanel.setVisible(false);
    }

    public static void showLogin() {
        servConnectPanel.setVisible(true);
        loginPanel.setVisible(true);
    }

    /**
     * Data is requested before the refresh and check threads start.
     */
    public static void startRefreshing() {
        HostConnection.getData();
        refreshThread = new RefreshData();
        refreshThread.start();
        checkNewThread = new CheckNewPassThread();
        checkNewThread.start();
    }

    private void setGenAddressEnabled() {
        if (!useGeneralSettings()) {
            genServIPField.setText("");
            genServPortField.setText("");
            genServIPField.setEnabled(false);
            genServPortField.setEnabled(false);
            s1IPField.setEditable(true);
            s2PortField.setEditable(true);
            phoneField1.setEnabled(true);
            jLabel17.setForeground(enColor);
        } else {
            genServIPField.setEnabled(true);
            genServPortField.setEnabled(true);
            s1IPField.setEditable(false);
            s2PortField.setEditable(false);
            // When general settings are on, the general and server 1 address fields are kept
            // equal. An empty general field is filled from server 1, otherwise server 1 takes the
            // general values.
            if (genServIPField.getText().isEmpty()) {
                genServIPField.setText(s1IPField.getText());
                genServPortField.setText(s2PortField.getText());
            } else {
                s1IPField.setText(genServIPField.getText());
                s2PortField.setText(genServPortField.getText());
            }
            phoneField1.setEnabled(false);
            jLabel17.setForeground(disColor);
        }
    }
    
    /**
     * Entry 0 is an empty placeholder; validGenParams rejects index 0. The "oper" directory must
     * exist, because listFiles returns null otherwise and ops.length throws.
     */
    public void loadOperators() {
        File op = new File(Writables.getAppDir() + "oper\\");
        File[] ops = op.listFiles();
        operators = new String[ops.length+1];
        operators[0] = "";
        for (int i=1; i<ops.length+1; i++) {
            // split takes a regex, so "." matches any character. For example "abc.ini" gives
            // "abc".
            operators[i] = ops[i-1].getName().split(".ini")[0];
        }
    }

    /**
     * Returns null when general settings are used, when the always or call mode is chosen, or when
     * no server count is selected. Otherwise it returns 4 entries per window (from hour, from
     * minute, to hour, to minute), so serv3 gives 12.
     */
    private String[] getTimes() {
        String[] times = null;
        if (!useGeneralSettings()) {
            if (alwaysRadio.isSelected() || callRadio.isSelected()) {
                return null;
            }
            if (serv1Radio.isSelected()) {
                times = new String[4];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
            } else if (serv2Radio.isSelected()) {
                times = new String[8];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
                times[4] = fromHourField2.getText().trim();
                times[5] = fromMinuteField2.getText().trim();
                times[6] = toHourField2.getText().trim();
                times[7] = toMinuteField2.getText().trim();
            } else if (serv3Radio.isSelected()) {
                times = new String[12];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
                times[4] = fromHourField2.getText().trim();
                times[5] = fromMinuteField2.getText().trim();
                times[6] = toHourField2.getText().trim();
                times[7] = toMinuteField2.getText().trim();
                times[8] = fromHourField3.getText().trim();
                times[9] = fromMinuteField3.getText().trim();
                times[10] = toHourField3.getText().trim();
                times[11] = toMinuteField3.getText().trim();
            } else if (serv4Radio.isSelected()) {
                times = new String[16];
                times[0] = fromHourField1.getText().trim();
                times[1] = fromMinuteField1.getText().trim();
                times[2] = toHourField1.getText().trim();
                times[3] = toMinuteField1.getText().trim();
                times[4] = fromHourField2.getText().trim();
                times[5] = fromMinuteField2.getText().trim();
                times[6] = toHourField2.getText().trim();
                times[7] = toMinuteField2.getText().trim();
                times[8] = fromHourField3.getText().trim();
                times[9] = fromMinuteField3.getText().trim();
                times[10] = toHourField3.getText().trim();
                times[11] = toMinuteField3.getText().trim();
                times[12] = fromHourField4.getText().trim();
                times[13] = fromMinuteField4.getText().trim();
                times[14] = toHourField4.getText().trim();
                times[15] = toMinuteField4.getText().trim();
            }
        }
        return times;
    }

    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (Writables.needImportWritables()) {
                    try {
                        Writables.importWritables();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                // mw is assigned here, before any static method that calls through mw can run.
                MainWindow.mw = new MainWindow();
                if (ParseFiles.askLicense()) {
                    MainWindow.showLicense();
                }
                //Move to center
                Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension window = MainWindow.mw.getSize();
                MainWindow.mw.setLocation((scr.width - window.width) / 2, (scr.height - window.height) / 2);
                MainWindow.mw.setVisible(true);
                if (args != null && args.length != 0) {
                    try {
                        // Re-reads the argument's bytes as ISO-8859-1 text decoded with the
                        // platform charset. ISO-8859-1 is always supported, so the catch is never
                        // reached for that reason.
                        args[0] = new String(args[0].getBytes("ISO-8859-1"), Charset.defaultCharset());
                        mw.loadConfFromFile(args[0]);
                        // Switches to the tab at index 2 after the file has loaded.
                        jTabbedPane1.setSelectedIndex(2);
                    } catch (UnsupportedEncodingException ex) {
                    }
                }
            }
        });
    }

//Validation

    private boolean validTimes(boolean periodic) {
        // Without periodic mode, the windows must not overlap; times may be null here.
        String[] times = getTimes();
        if (!periodic) {
            return !Validation.crossTimes(times);
        } else {
            // servCount stays 2 unless 3 or 4 is selected, including when serv1 is selected. Only
            // the first pair of hour fields is checked.
            int servCount = 2;
            if (serv3Radio.isSelected()) {
                servCount = 3;
            }
            if (serv4Radio.isSelected()) {
                servCount = 4;
            }
            return Validation.isPeriodAndDuration(fromHourField1.getText(), toHourField1.getText(), servCount);
        }
    }

    private boolean validGenServer() {
        boolean passed = true;
        // Old error marks are cleared first. Both fields are always checked so each bad one is
        // marked.
        resetBorders();
        if (!Validation.isIP(genServIPField.getText().trim(), false)) {
            showValid(genServIPField, false);
            passed = false;
        }
        if (!Validation.isPort(genServPortField.getText().trim(), false)) {
            showValid(genServPortField, false);
            passed = false;
        }
        return passed;
    }

    private boolean validGenParams() {
        boolean passed = true;
        resetBorders();
        String pin = pinField3.getText().trim();
        String pass = serverPassField.getText().trim();
        if (!Validation.isPin(pin)) {
            showValid(pinField3, false);
            passed = false;
        }
        if (!Validation.isPassword(pass, true)) {
            showValid(serverPassField, false);
            passed = false;
        }
        // Index 0 is the empty placeholder from loadOperators.
        if (operatorNameBox.getSelectedIndex() == 0) {
            showValid(operatorNameBox, false);
            passed = false;
        }
        return passed;
    }
}
