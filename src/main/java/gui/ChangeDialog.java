/*
 * Every time the dialog is shown, formComponentShown looks up the Device behind the selected row
 * of MainWindow.devicesTable and copies its values into the fields. The two type radio buttons
 * enable or disable the port field. OK clears the old marks and checks the fields. If any check
 * fails it marks that field and leaves the dialog open; otherwise it writes the fields into that
 * same Device, passes it to HostConnection.editDevice and hides the dialog. Texts stay empty until
 * setLanguage is called.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import channelserver.Device;
import clientapp.DeviceTableModel;
import clientapp.HostConnection;
import clientapp.MainWindow;
import clientapp.Validation;

/**
 * Edits the device selected in MainWindow.devicesTable: description, connection type, address
 * and port, phone and the SMS notices flag. Each time it is shown it reads the selected device
 * again; OK sends the changed device to the server.
 */
public class ChangeDialog extends JDialog {

    /**
     * The COM connection type (the server's virtual COM port), which MainWindow disables while
     * serv64 is set; jRadioButton3 is the IP type.
     */
    public static JRadioButton jRadioButton4 = new JRadioButton();

    /**
     * Device loaded in formComponentShown; OK changes this object in place before sending it, so
     * it must be set by a show first.
     */
    private Device dev;
    private JLabel descrLabel;
    private JTextField descrField;
    private JLabel typeLabel;
    /**
     * IP type; selected when the device type is 1.
     */
    private JRadioButton jRadioButton3;
    private JLabel addressLabel;
    private JTextField addressField;
    private JLabel portLabel;
    private JTextField portField;
    private JLabel phoneLabel;
    private JTextField phoneField;
    private JCheckBox deliveryBox;
    private JButton okButton;
    private JButton cancelButton;

    public ChangeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        descrLabel = new JLabel();
        descrField = new JTextField(20);
        typeLabel = new JLabel();
        jRadioButton3 = new JRadioButton();
        // The group keeps exactly one type selected; the static COM button joins the group of each
        // dialog that is built.
        ButtonGroup typeGroup = new ButtonGroup();
        typeGroup.add(jRadioButton3);
        typeGroup.add(jRadioButton4);
        addressLabel = new JLabel();
        addressField = new JTextField(20);
        portLabel = new JLabel();
        portField = new JTextField(6);
        phoneLabel = new JLabel();
        phoneField = new JTextField(20);
        deliveryBox = new JCheckBox();
        okButton = new JButton();
        cancelButton = new JButton();

        // Zero gaps let both radio buttons fit in a single grid cell beside the type label.
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        typePanel.add(jRadioButton3);
        typePanel.add(jRadioButton4);
        // Zero rows lets the grid grow one row per label/field pair in two columns.
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(descrLabel);
        form.add(descrField);
        form.add(typeLabel);
        form.add(typePanel);
        form.add(addressLabel);
        form.add(addressField);
        form.add(portLabel);
        form.add(portField);
        form.add(phoneLabel);
        form.add(phoneField);
        // Empty filler in the label column puts the check box under the fields.
        form.add(new JLabel());
        form.add(deliveryBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        jRadioButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                typeActionPerformed(evt);
            }
        });
        jRadioButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                typeActionPerformed(evt);
            }
        });
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        // Reloading on every show, not once in the constructor, keeps the fields in step with the
        // current selection.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
    }

    /**
     * Expects one selected row. The view row is converted to a model row because the table may be
     * sorted, and the device is then found by the IMEI in that row.
     */
    private void formComponentShown(ComponentEvent evt) {
        JTable table = MainWindow.devicesTable;
        DeviceTableModel model = (DeviceTableModel) table.getModel();
        dev = model.getDevice(model.getValueAt(table.convertRowIndexToModel(table.getSelectedRow()), DeviceTableModel.IMEIcolumn).toString());
        descrField.setText(dev.getDescription());
        // Any type other than 1 selects COM.
        if (dev.getType() == 1) {
            jRadioButton3.setSelected(true);
        } else {
            jRadioButton4.setSelected(true);
        }
        addressField.setText(dev.getIP());
        portField.setText(dev.getPort() + "");
        portField.setEnabled(dev.getType() == 1);
        phoneField.setText(dev.getPhone1());
        deliveryBox.setSelected(dev.getDelivery());
        // Clears marks left by an earlier failed OK.
        MainWindow.showValid(addressField, true);
        MainWindow.showValid(portField, true);
        MainWindow.showValid(phoneField, true);
    }

    /**
     * Only the IP type has a port; a COM device keeps port 0.
     */
    private void typeActionPerformed(ActionEvent evt) {
        portField.setEnabled(jRadioButton3.isSelected());
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        boolean ip = jRadioButton3.isSelected();
        String address = addressField.getText().trim();
        // For COM the port text is ignored and "0" is used, so the parse below gets a number
        // whatever the field holds.
        String port = ip ? portField.getText().trim() : "0";
        String phone = phoneField.getText().trim();
        boolean valid = true;
        // Reset first, so a field fixed since the last try loses its mark.
        MainWindow.showValid(addressField, true);
        MainWindow.showValid(portField, true);
        MainWindow.showValid(phoneField, true);
        // Address and port are checked only for IP; a COM address is taken as typed.
        if (ip && !Validation.isIP(address, false)) {
            MainWindow.showValid(addressField, false);
            valid = false;
        }
        if (ip && !Validation.isPort(port, false)) {
            MainWindow.showValid(portField, false);
            valid = false;
        }
        // The phone is checked for both types.
        if (!Validation.isPhone(phone, true)) {
            MainWindow.showValid(phoneField, false);
            valid = false;
        }
        // On failure nothing is written to dev and the dialog stays open.
        if (!valid) {
            return;
        }
        // cleaned as the other senders of a description do: ';' parts report lines, '\'' is dropped
        String descr = descrField.getText().trim().replace(";", ".").replace("'", "");
        // Cut to 100 characters after cleaning, e.g. a 130-character text keeps its first 100.
        dev.setDescription(descr.length() > 100 ? descr.substring(0, 100) : descr);
        dev.setType(ip);
        dev.setIP(address);
        // port is either "0" or text that passed isPort.
        dev.setPort(Integer.parseInt(port));
        dev.setPhone1(phone);
        dev.setDelivery(deliveryBox.isSelected());
        HostConnection.editDevice(dev, true);
        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * The language array must hold at least 258 entries, since index 257 is read.
     */
    public void setLanguage(String[] language) {
        setTitle(language[55]);
        descrLabel.setText(language[23]);
        typeLabel.setText(language[24]);
        jRadioButton3.setText(language[35]);
        jRadioButton4.setText(language[36]);
        addressLabel.setText(language[80]);
        portLabel.setText(language[38]);
        phoneLabel.setText(language[101]);
        deliveryBox.setText(language[257]);
        okButton.setText(language[114]);
        cancelButton.setText(language[1]);
    }
}
