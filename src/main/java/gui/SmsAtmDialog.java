/*
 * setLanguage supplies the command map and fills the combo box with its names in sorted order. On
 * each show, a label is set to the number of selected table rows. Send looks up the texts of the
 * chosen command and collects the first phone of each selected device. It then calls
 * HostConnection.smsDevices once per text with that same number list, reports numbers times texts
 * to MainWindow and hides the dialog.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import channelserver.Device;
import clientapp.DeviceTableModel;
import clientapp.HostConnection;
import clientapp.MainWindow;

/**
 * Sends one of the SMS commands of sms/sms.ini ("command name=sms text;sms text...") to the
 * ATM devices selected in MainWindow.devicesTable: each SMS text of the command goes to the
 * first phone of every selected device, and the SMS progress frame shows how many are left.
 */
public class SmsAtmDialog extends JDialog {

    /**
     * Command name to its SMS texts; empty until setLanguage replaces it.
     */
    private HashMap<String, String[]> atmSms = new HashMap<>();
    private JLabel devicesLabel;
    private JLabel commandLabel;
    private JComboBox<String> commandBox;
    private JButton sendButton;
    private JButton cancelButton;

    public SmsAtmDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        devicesLabel = new JLabel();
        commandLabel = new JLabel();
        commandBox = new JComboBox<>();
        sendButton = new JButton();
        cancelButton = new JButton();

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(devicesLabel);
        form.add(new JLabel());
        form.add(commandLabel);
        form.add(commandBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(sendButton);
        buttons.add(cancelButton);
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        sendButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
    }

    private void formComponentShown(ComponentEvent evt) {
        // The count is read when the dialog appears and is not refreshed while it stays open.
        devicesLabel.setText(MainWindow.language[247] + ": " + MainWindow.devicesTable.getSelectedRowCount());
    }

    private void sendButtonActionPerformed(ActionEvent evt) {
        // null when the combo box is empty or the chosen name is not a key; then nothing is sent
        // and the dialog stays open.
        String[] sms = atmSms.get(commandBox.getSelectedItem());
        if (sms == null) {
            return;
        }
        JTable table = MainWindow.devicesTable;
        DeviceTableModel model = (DeviceTableModel) table.getModel();
        ArrayList<String> numbers = new ArrayList<>();
        // Selected view rows are converted to model rows because the table may be sorted; each
        // device is found by its IMEI.
        for (int row : table.getSelectedRows()) {
            Device dev = model.getDevice(model.getValueAt(table.convertRowIndexToModel(row), DeviceTableModel.IMEIcolumn).toString());
            // No duplicate removal: two devices with the same phone put that number in the list
            // twice.
            numbers.add(dev.getPhone1());
        }
        // The texts go out in the order stored for the command, one request per text.
        for (int i = 0; i < sms.length; i++) {
            HostConnection.smsDevices(numbers, sms[i], true);
        }
        // For example, 3 devices and a 2-text command give 6 messages to expect.
        MainWindow.smsSendingStarted(numbers.size() * sms.length);
        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * The command names are offered in alphabetical order.
     */
    public void setLanguage(String[] language, HashMap<String, String[]> atmSms) {
        // The passed map itself is kept, so the lookup in Send uses it.
        this.atmSms = atmSms;
        setTitle(language[64]);
        commandLabel.setText(language[56]);
        sendButton.setText(language[60]);
        cancelButton.setText(language[1]);
        // The new model selects the first sorted name when there is one, which replaces any
        // earlier choice.
        commandBox.setModel(new DefaultComboBoxModel<>(new TreeSet<>(atmSms.keySet()).toArray(new String[0])));
    }
}
