package clientapp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.HashMap;
import javax.swing.event.TableModelListener;

/**
 * Main configuration window. The methods here load a stored configuration into the form and switch
 * the access-time rows between timetable, periodic and disabled layouts.
 */
public class MainWindow extends javax.swing.JFrame implements TableModelListener {
    
    /**
     * Texts for the form, looked up by fixed index (122, 123 and 148 here). The array is static
     * and sized 284, so valid indices are 0 to 283 and every window shares it.
     */
    public static String language[] = new String[284];
    /**
     * Foreground colour that makes the access-time row labels look disabled.
     */
    private Color disColor = new Color(153, 153, 153);
    
    
    /**
     * Fills every control from a configuration map. Only parity, flow, modbus, csdmodbus and csd1
     * to csd4 are null-checked. A missing configuration, period, onlycall, phone1 to phone4 key,
     * or a missing ip or start key read by the chosen branch, throws NullPointerException.
     */
    private void fillConfig(HashMap<String, String> conf) {
        String oper = ParseFiles.getOperator(conf.get("balance1"), conf.get("apn1"), conf.get("username1"), conf.get("pass1"));
        // An unrecognised operator falls back to the first entry instead of keeping the previous
        // selection.
        if(oper != null)
        operatorNameBox.setSelectedItem(oper);
        else
            operatorNameBox.setSelectedIndex(0);
        baudrateBox2.setSelectedItem(conf.get("baudrate"));
        // Builds the serial-mode label as databits-parity-stopbits. For example, databits "8",
        // parity "0" and stopbits "1" give "8-N-1". A parity other than null or 0 to 2 adds no
        // letter, so "8-1" matches no item and a non-editable combo box keeps its old selection.
        String mode = conf.get("databits") + "-";
        if (conf.get("parity") == null || conf.get("parity").equals("0")) {
            mode += "N-";
        } else if (conf.get("parity").equals("1")) {
            mode += "E-";
        } else if (conf.get("parity").equals("2")) {
            mode += "O-";
        }
        mode += conf.get("stopbits");
        databitsBox2.setSelectedItem(mode);
        // A missing flow value selects index 0. Non-numeric text throws NumberFormatException, and
        // an index outside the list throws IllegalArgumentException.
        flowBox.setSelectedIndex(Integer.parseInt(conf.get("flow") == null ? "0" : conf.get("flow")));
        modbusDelayField.setText(conf.get("usermodbusdelay"));
        // Any non-empty modbus value counts as enabled. setSelected fires no ItemEvent when the
        // state does not change, so the handler is called directly in both branches to keep
        // dependent controls in step. Both branches pass the same synthetic event, so only the
        // check box state differs.
        if (conf.get("modbus") == null || conf.get("modbus").isEmpty()) {
            modbusCheckBox.setSelected(false);
            modbusCheckBoxItemStateChanged(new ItemEvent(modbusCheckBox, 2, "olo", 2));
        } else {
            modbusCheckBox.setSelected(true);
            modbusCheckBoxItemStateChanged(new ItemEvent(modbusCheckBox, 2, "olo", 2));
        }
        
        // The second Modbus delay is loaded only when csdmodbus is enabled. Its handler is called
        // with a null event.
        if (conf.get("csdmodbus") == null || conf.get("csdmodbus").isEmpty()) {
            modbusCheckBox1.setSelected(false);
            modbusCheckBox1ItemStateChanged(null);
        } else {
            modbusCheckBox1.setSelected(true);
            modbusCheckBox1ItemStateChanged(null);
            modbusDelayField1.setText(conf.get("csdusermodbusdelay"));
        }
        // parseBoolean is true only for "true" in any case. Null or any other text selects
        // jRadioButton1.
        boolean ipType = Boolean.parseBoolean(conf.get("iptype"));
        // setSelected on a radio button fires no ActionEvent, so each handler below is invoked by
        // hand after selecting.
        if (ipType) {
            jRadioButton2.setSelected(true);
            jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
        } else {
            jRadioButton1.setSelected(true);
            jRadioButton1ActionPerformed(new ActionEvent("olo", 2, "olo"));
        }
        pinField3.setText(conf.get("pin1"));
        // The meaning of ip1 to ip4 depends on the layout. In "2", ip2 and ip4 are the reserve
        // addresses of servers 1 and 2. In "2+1", ip2 is the reserve of server 1 and ip3 and ip4
        // are servers 2 and 3. In "4", they are servers 1 to 4. Any other value leaves the server
        // fields unchanged.
        switch (conf.get("configuration")) {
            case "2":
                s1IPField.setText(conf.get("ip1"));
                s2PortField.setText(conf.get("port1"));
                s1rIPField.setText(conf.get("ip2"));
                s1rPortField.setText(conf.get("port2"));
                s1IPField1.setText(conf.get("ip3"));
                s2PortField1.setText(conf.get("port3"));
                s1rIPField1.setText(conf.get("ip4"));
                s1rPortField1.setText(conf.get("port4"));
                if(!conf.get("ip2").isEmpty())
                {
                    useR1Box.setSelected(true);
                    useR1BoxActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                if(!conf.get("ip4").isEmpty())
                {
                    useR1Box1.setSelected(true);
                    useR1Box1ActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                // The server radio reflects how many servers are filled. An empty ip3 falls back
                // to one server.
                if(!conf.get("ip3").isEmpty())
                {
                    serv2Radio.setSelected(true);
                    serv2RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }else
                {
                    serv1Radio.setSelected(true);
                    serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                break;
            case "2+1":
                s1IPField.setText(conf.get("ip1"));
                s2PortField.setText(conf.get("port1"));
                s1rIPField.setText(conf.get("ip2"));
                s1rPortField.setText(conf.get("port2"));
                s1IPField1.setText(conf.get("ip3"));
                s2PortField1.setText(conf.get("port3"));
                s1IPField2.setText(conf.get("ip4"));
                s2PortField2.setText(conf.get("port4"));
                // The highest non-empty server address picks the radio. If both ip4 and ip3 are
                // empty, no server radio is changed.
                if(!conf.get("ip4").isEmpty())        
                {
                    serv3Radio.setSelected(true);
                    serv3RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }else
                    if(!conf.get("ip3").isEmpty())
                    {
                        serv2Radio.setSelected(true);
                        serv2RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                    }
                if(!conf.get("ip2").isEmpty())
                {
                    useR1Box.setSelected(true);
                    useR1BoxActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                break;
            case "4":
                s1IPField.setText(conf.get("ip1"));
                s2PortField.setText(conf.get("port1"));
                s1IPField1.setText(conf.get("ip2"));
                s2PortField1.setText(conf.get("port2"));
                s1IPField2.setText(conf.get("ip3"));
                s2PortField2.setText(conf.get("port3"));
                s1IPField3.setText(conf.get("ip4"));
                s2PortField3.setText(conf.get("port4"));
                // Checks from the last server down, so the count equals the highest filled slot.
                if(!conf.get("ip4").isEmpty())        
                {
                    serv4Radio.setSelected(true);
                    serv4RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
                else
                if(!conf.get("ip3").isEmpty())        
                {
                    serv3Radio.setSelected(true);
                    serv3RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }else
                    if(!conf.get("ip2").isEmpty())        
                    {
                        serv2Radio.setSelected(true);
                        serv2RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                    }else
                        if(!conf.get("ip1").isEmpty())        
                        {
                            serv1Radio.setSelected(true);
                            serv1RadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                        }
                break;
        }
        // A non-empty period selects periodic mode. The radio handler runs first, and then the
        // first row's hour fields receive the period and the duration rather than clock hours.
        if (!conf.get("period").isEmpty()) {
            periodRadio.setSelected(true);
            periodRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
            fromHourField1.setText(conf.get("period"));
            toHourField1.setText(conf.get("duration"));
        } else {
            // Restores the timetable layout and clears fromHourField1 and toHourField1 before any
            // times are written into them.
            changeForTimetable();
            String t1 = conf.get("start1");
            String t2 = conf.get("stop1");
            // start2 and stop2 are read in every layout but only shown in layout "4".
            String t11 = conf.get("start2");
            String t12 = conf.get("stop2");
            String t21 = conf.get("start3");
            String t22 = conf.get("stop3");
            String t31 = conf.get("start4");
            String t32 = conf.get("stop4");
            // A timetable exists only if start1 is set. Otherwise onlycall decides between
            // call-only and always.
            if (!t1.isEmpty()) {
                timetableRadio.setSelected(true);
                timetableRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                switch (conf.get("configuration")) {
                    // In layout "2", start3 and stop3 go to the second row. Times must be "HH:MM":
                    // "07:30" gives "07" and "30". A value without a colon throws
                    // ArrayIndexOutOfBoundsException.
                    case "2":
                        if (!t1.isEmpty()) {
                            fromHourField1.setText(t1.split(":")[0]);
                            fromMinuteField1.setText(t1.split(":")[1]);
                        }
                        if (!t2.isEmpty()) {
                            toHourField1.setText(t2.split(":")[0]);
                            toMinuteField1.setText(t2.split(":")[1]);
                        }
                        if (!t21.isEmpty()) {
                            fromHourField2.setText(t21.split(":")[0]);
                            fromMinuteField2.setText(t21.split(":")[1]);
                        }
                        if (!t22.isEmpty()) {
                            toHourField2.setText(t22.split(":")[0]);
                            toMinuteField2.setText(t22.split(":")[1]);
                        }
                        break;
                    // Layout "2+1" shows three rows from slots 1, 3 and 4. Slot 2 is skipped.
                    case "2+1":
                        if (!t1.isEmpty()) {
                            fromHourField1.setText(t1.split(":")[0]);
                            fromMinuteField1.setText(t1.split(":")[1]);
                        }
                        if (!t2.isEmpty()) {
                            toHourField1.setText(t2.split(":")[0]);
                            toMinuteField1.setText(t2.split(":")[1]);
                        }
                        if (!t21.isEmpty()) {
                            fromHourField2.setText(t21.split(":")[0]);
                            fromMinuteField2.setText(t21.split(":")[1]);
                        }
                        if (!t22.isEmpty()) {
                            toHourField2.setText(t22.split(":")[0]);
                            toMinuteField2.setText(t22.split(":")[1]);
                        }
                        if (!t31.isEmpty()) {
                            fromHourField3.setText(t31.split(":")[0]);
                            fromMinuteField3.setText(t31.split(":")[1]);
                        }
                        if (!t32.isEmpty()) {
                            toHourField3.setText(t32.split(":")[0]);
                            toMinuteField3.setText(t32.split(":")[1]);
                        }
                        break;
                    // Layout "4" maps slots 1 to 4 directly onto rows 1 to 4.
                    case "4":
                        if (!t1.isEmpty()) {
                            fromHourField1.setText(t1.split(":")[0]);
                            fromMinuteField1.setText(t1.split(":")[1]);
                        }
                        if (!t2.isEmpty()) {
                            toHourField1.setText(t2.split(":")[0]);
                            toMinuteField1.setText(t2.split(":")[1]);
                        }
                        if (!t11.isEmpty()) {
                            fromHourField2.setText(t11.split(":")[0]);
                            fromMinuteField2.setText(t11.split(":")[1]);
                        }
                        if (!t12.isEmpty()) {
                            toHourField2.setText(t12.split(":")[0]);
                            toMinuteField2.setText(t12.split(":")[1]);
                        }
                        if (!t21.isEmpty()) {
                            fromHourField3.setText(t21.split(":")[0]);
                            fromMinuteField3.setText(t21.split(":")[1]);
                        }
                        if (!t22.isEmpty()) {
                            toHourField3.setText(t22.split(":")[0]);
                            toMinuteField3.setText(t22.split(":")[1]);
                        }
                        if (!t31.isEmpty()) {
                            fromHourField4.setText(t31.split(":")[0]);
                            fromMinuteField4.setText(t31.split(":")[1]);
                        }
                        if (!t32.isEmpty()) {
                            toHourField4.setText(t32.split(":")[0]);
                            toMinuteField4.setText(t32.split(":")[1]);
                        }
                        break;
                }
            } else {
                if (!conf.get("onlycall").isEmpty()) {
                    callRadio.setSelected(true);
                    callRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                } else {
                    alwaysRadio.setSelected(true);
                    alwaysRadioActionPerformed(new ActionEvent("olo", 2, "olo"));
                }
            }
        }
        // The general server fields mirror ip1 and port1 whatever the layout.
        if(useGeneralSettings())
        {
            genServIPField.setText(conf.get("ip1"));
            genServPortField.setText(conf.get("port1"));
        }
        otapField.setText(conf.get("otap"));
        // Any non-empty csd number turns CSD on, and missing numbers are shown as empty. When all
        // are empty the check box is cleared, but the csd fields keep their previous text.
        if (conf.get("csd1") != null && !conf.get("csd1").isEmpty()
                || conf.get("csd2") != null && !conf.get("csd2").isEmpty()
                || conf.get("csd3") != null && !conf.get("csd3").isEmpty()
                || conf.get("csd4") != null && !conf.get("csd4").isEmpty()) {
            csdCheckBox.setSelected(true);
            csdField1.setText(conf.get("csd1") == null ? "" : conf.get("csd1"));
            csdField2.setText(conf.get("csd2") == null ? "" : conf.get("csd2"));
            csdField3.setText(conf.get("csd3") == null ? "" : conf.get("csd3"));
            csdField4.setText(conf.get("csd4") == null ? "" : conf.get("csd4"));
        }
        else {
            csdCheckBox.setSelected(false);
        }

        // An empty phone value leaves whatever text the field already had.
        if (!conf.get("phone1").isEmpty()) {
            phoneField1.setText(conf.get("phone1"));
        }
        if (!conf.get("phone2").isEmpty()) {
            phoneField2.setText(conf.get("phone2"));
        }
        if (!conf.get("phone3").isEmpty()) {
            phoneField3.setText(conf.get("phone3"));
        }
        if (!conf.get("phone4").isEmpty()) {
            phoneField4.setText(conf.get("phone4"));
        }
        serverPassField.setText(conf.get("password"));
        // randomBox is always cleared on load. setGenAddressEnabled runs last, after the general
        // fields and radios are set.
        randomBox.setSelected(false);
        setGenAddressEnabled();
    }
    
    /**
     * Reuses row 1 for periodic mode. Its hour fields stay enabled for period and duration, its
     * minute fields are hidden, and rows 2 to 4 are disabled and cleared. It is undone by
     * changeForTimetable.
     */
    private void changeForPeriodic()
    {
        accTimeLabel.setText(language[123]);
        from1.setEnabled(false);
        fromHourField1.setEnabled(true);
        toHourField1.setEnabled(true);
        
        fromHourField1.setText("");
        fromMinuteField1.setText("");
        toHourField1.setText("");
        toMinuteField1.setText("");
        
        fromMinuteField1.setVisible(false);
        jLabel14.setFont(new Font("Arial", Font.ITALIC, 13));
        // Widens the label by 30 px to fit language[148]. The preferred size is taken with the new
        // font but before the text changes. changeForTimetable subtracts the same 30 px, so the
        // two calls should alternate.
        jLabel14.setSize(new Dimension(jLabel14.getPreferredSize().width + 30, jLabel14.getPreferredSize().height));
        jLabel14.setText(language[148]);
        toMinuteField1.setVisible(false);
        jLabel16.setFont(new Font("Arial", Font.ITALIC, 13));
        jLabel16.setSize(new Dimension(jLabel16.getPreferredSize().width + 30, jLabel16.getPreferredSize().height));
        jLabel16.setText(language[148]);
        from1.setVisible(false);
        accTimeLabel1.setForeground(disColor);
        from2.setEnabled(false);
        fromHourField2.setEnabled(false);
        fromMinuteField2.setEnabled(false);
        fromHourField2.setText("");
        fromMinuteField2.setText("");
        toHourField2.setText("");
        toMinuteField2.setText("");
        jLabel15.setEnabled(false);
        to2.setEnabled(false);
        toHourField2.setEnabled(false);
        toMinuteField2.setEnabled(false);
        jLabel18.setEnabled(false);
        accTimeLabel2.setForeground(disColor);
        from3.setEnabled(false);
        fromHourField3.setEnabled(false);
        fromMinuteField3.setEnabled(false);
        to3.setEnabled(false);
        toHourField3.setEnabled(false);
        toMinuteField3.setEnabled(false);
        fromMinuteField3.setEnabled(false);
        fromHourField3.setText("");
        fromMinuteField3.setText("");
        toHourField3.setText("");
        toMinuteField3.setText("");
        jLabel20.setEnabled(false);
        jLabel22.setEnabled(false);
        jLabel23.setEnabled(false);
        accTimeLabel3.setForeground(disColor);
        from4.setEnabled(false);
        fromHourField4.setEnabled(false);
        fromMinuteField4.setEnabled(false);
        to4.setEnabled(false);
        toHourField4.setEnabled(false);
        toMinuteField4.setEnabled(false);
        fromMinuteField4.setEnabled(false);
        fromHourField4.setText("");
        fromMinuteField4.setText("");
        toHourField4.setText("");
        toMinuteField4.setText("");
        jLabel25.setEnabled(false);
        jLabel26.setEnabled(false);
    }
    
    /**
     * Restores the "HH:MM" layout of row 1 and re-enables rows 2 to 4. It clears only the row 1
     * hour fields and does not change any label colours.
     */
    private void changeForTimetable()
    {
        accTimeLabel.setText(language[122]);
        from1.setEnabled(true);
        fromHourField1.setText("");
        fromMinuteField1.setVisible(true);
        jLabel14.setFont(new Font("Arial", Font.BOLD, 13));
        // Reverses the 30 px widening from changeForPeriodic. The width is measured before ":"
        // replaces the periodic text.
        jLabel14.setSize(new Dimension(jLabel14.getPreferredSize().width - 30, jLabel14.getPreferredSize().height));
        jLabel14.setText(":");
        toHourField1.setText("");
        toMinuteField1.setVisible(true);
        jLabel16.setFont(new Font("Arial", Font.BOLD, 13));
        jLabel16.setSize(new Dimension(jLabel16.getPreferredSize().width - 30, jLabel16.getPreferredSize().height));
        jLabel16.setText(":");
        from1.setVisible(true);
        from2.setEnabled(true);
        fromHourField2.setEnabled(true);
        fromMinuteField2.setEnabled(true);
        jLabel15.setEnabled(true);
        to2.setEnabled(true);
        toHourField2.setEnabled(true);
        toMinuteField2.setEnabled(true);
        jLabel18.setEnabled(true);
        from3.setEnabled(true);
        fromHourField3.setEnabled(true);
        fromMinuteField3.setEnabled(true);
        to3.setEnabled(true);
        toHourField3.setEnabled(true);
        toMinuteField3.setEnabled(true);
        jLabel20.setEnabled(true);
        jLabel22.setEnabled(true);
        jLabel23.setEnabled(true);
        from4.setEnabled(true);
        fromHourField4.setEnabled(true);
        fromMinuteField4.setEnabled(true);
        to4.setEnabled(true);
        toHourField4.setEnabled(true);
        toMinuteField4.setEnabled(true);
        jLabel25.setEnabled(true);
        jLabel26.setEnabled(true);
    }
    
    /**
     * Greys out and empties all four time rows. Minute field visibility and the separator label
     * texts are left as the last mode set them.
     */
    private void clearDisableTimes()
    {
        accTimeLabel.setForeground(disColor);
        fromHourField1.setEnabled(false);
        fromMinuteField1.setEnabled(false);
        toHourField1.setEnabled(false);
        toMinuteField1.setEnabled(false);
        fromHourField1.setText("");
        fromMinuteField1.setText("");
        toHourField1.setText("");
        toMinuteField1.setText("");
        from1.setEnabled(false);
        to1.setEnabled(false);
        jLabel14.setEnabled(false);
        jLabel16.setEnabled(false);
        accTimeLabel1.setForeground(disColor);
        fromHourField2.setEnabled(false);
        fromMinuteField2.setEnabled(false);
        toHourField2.setEnabled(false);
        toMinuteField2.setEnabled(false);
        fromHourField2.setText("");
        fromMinuteField2.setText("");
        toHourField2.setText("");
        toMinuteField2.setText("");
        from2.setEnabled(false);
        to2.setEnabled(false);
        jLabel15.setEnabled(false);
        jLabel18.setEnabled(false);
        accTimeLabel2.setForeground(disColor);
        fromHourField3.setEnabled(false);
        fromMinuteField3.setEnabled(false);
        toHourField3.setEnabled(false);
        toMinuteField3.setEnabled(false);
        fromHourField3.setText("");
        fromMinuteField3.setText("");
        toHourField3.setText("");
        toMinuteField3.setText("");
        from3.setEnabled(false);
        to3.setEnabled(false);
        jLabel22.setEnabled(false);
        jLabel23.setEnabled(false);
        accTimeLabel3.setForeground(disColor);
        fromHourField4.setEnabled(false);
        fromMinuteField4.setEnabled(false);
        toHourField4.setEnabled(false);
        toMinuteField4.setEnabled(false);
        fromHourField4.setText("");
        fromMinuteField4.setText("");
        toHourField4.setText("");
        toMinuteField4.setText("");
        from4.setEnabled(false);
        to4.setEnabled(false);
        jLabel25.setEnabled(false);
        jLabel26.setEnabled(false);
    }

    private javax.swing.JLabel accTimeLabel;
    private javax.swing.JLabel accTimeLabel1;
    private javax.swing.JLabel accTimeLabel2;
    private javax.swing.JLabel accTimeLabel3;
    private javax.swing.JRadioButton alwaysRadio;
    private javax.swing.JComboBox baudrateBox2;
    private javax.swing.JRadioButton callRadio;
    private javax.swing.JCheckBox csdCheckBox;
    private javax.swing.JTextField csdField1;
    private javax.swing.JTextField csdField2;
    private javax.swing.JTextField csdField3;
    private javax.swing.JTextField csdField4;
    private javax.swing.JComboBox databitsBox2;
    private javax.swing.JComboBox flowBox;
    private javax.swing.JLabel from1;
    private javax.swing.JLabel from2;
    private javax.swing.JLabel from3;
    private javax.swing.JLabel from4;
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
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JCheckBox modbusCheckBox;
    private javax.swing.JCheckBox modbusCheckBox1;
    private javax.swing.JTextField modbusDelayField;
    private javax.swing.JTextField modbusDelayField1;
    private javax.swing.JComboBox operatorNameBox;
    private javax.swing.JTextField otapField;
    private javax.swing.JRadioButton periodRadio;
    private javax.swing.JTextField phoneField1;
    private javax.swing.JTextField phoneField2;
    private javax.swing.JTextField phoneField3;
    private javax.swing.JTextField phoneField4;
    private javax.swing.JTextField pinField3;
    /**
     * Static, so every MainWindow instance shares this one check box, as it does serverPassField.
     */
    public static javax.swing.JCheckBox randomBox;
    private javax.swing.JTextField s1IPField;
    private javax.swing.JTextField s1IPField1;
    private javax.swing.JTextField s1IPField2;
    private javax.swing.JTextField s1IPField3;
    private javax.swing.JTextField s1rIPField;
    private javax.swing.JTextField s1rIPField1;
    private javax.swing.JTextField s1rPortField;
    private javax.swing.JTextField s1rPortField1;
    private javax.swing.JTextField s2PortField;
    private javax.swing.JTextField s2PortField1;
    private javax.swing.JTextField s2PortField2;
    private javax.swing.JTextField s2PortField3;
    private javax.swing.JRadioButton serv1Radio;
    private javax.swing.JRadioButton serv2Radio;
    private javax.swing.JRadioButton serv3Radio;
    private javax.swing.JRadioButton serv4Radio;
    public static javax.swing.JTextField serverPassField;
    private javax.swing.JRadioButton timetableRadio;
    private javax.swing.JLabel to1;
    private javax.swing.JLabel to2;
    private javax.swing.JLabel to3;
    private javax.swing.JLabel to4;
    private javax.swing.JTextField toHourField1;
    private javax.swing.JTextField toHourField2;
    private javax.swing.JTextField toHourField3;
    private javax.swing.JTextField toHourField4;
    private javax.swing.JTextField toMinuteField1;
    private javax.swing.JTextField toMinuteField2;
    private javax.swing.JTextField toMinuteField3;
    private javax.swing.JTextField toMinuteField4;
    private javax.swing.JCheckBox useR1Box;
    private javax.swing.JCheckBox useR1Box1;
    // End of variables declaration//GEN-END:variables
}
