/*
 * On each show, a label is set to the number of selected table rows. Start builds one entry for
 * each selected device and passes the whole list to HostConnection.pduSMSDevices in a single call.
 * It then hides the dialog. With no rows selected the list is empty and is still passed on.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import channelserver.Device;
import clientapp.DeviceTableModel;
import clientapp.HostConnection;
import clientapp.MainWindow;

/**
 * Starts the over-the-air update of the TC65 devices selected in MainWindow.devicesTable: the
 * server sends each of them the update SMS (PDU), and its update report tells which were sent.
 */
public class UpdDialog extends JDialog {

    private JLabel hintLabel;
    private JLabel devicesLabel;
    private JButton startButton;
    private JButton cancelButton;

    public UpdDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        hintLabel = new JLabel();
        devicesLabel = new JLabel();
        startButton = new JButton();
        cancelButton = new JButton();

        JPanel form = new JPanel(new GridLayout(0, 1, 5, 5));
        form.add(hintLabel);
        form.add(devicesLabel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(startButton);
        buttons.add(cancelButton);
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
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
        // The count reflects the selection at the moment the dialog appears.
        devicesLabel.setText(MainWindow.language[247] + ": " + MainWindow.devicesTable.getSelectedRowCount());
    }

    /**
     * One entry per device, "imei;phone;OTAP password": the server reads the IMEI before the
     * first ";", and the update SMS needs the device's number and its OTAP password.
     */
    private void startButtonActionPerformed(ActionEvent evt) {
        JTable table = MainWindow.devicesTable;
        DeviceTableModel model = (DeviceTableModel) table.getModel();
        ArrayList<String> sms = new ArrayList<>();
        // View rows are converted to model rows because the table may be sorted; the device is
        // then found by its IMEI.
        for (int row : table.getSelectedRows()) {
            Device dev = model.getDevice(model.getValueAt(table.convertRowIndexToModel(row), DeviceTableModel.IMEIcolumn).toString());
            // A missing OTAP password becomes an empty last field, so the entry still ends with
            // its second ';', e.g. "imei;phone;".
            sms.add(dev.getImei() + ";" + dev.getPhone1() + ";" + (dev.getOTAP() == null ? "" : dev.getOTAP()));
        }
        HostConnection.pduSMSDevices(sms);
        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * The language array must hold at least 105 entries, since index 104 is read.
     */
    public void setLanguage(String[] language) {
        setTitle(language[91]);
        hintLabel.setText(language[103]);
        startButton.setText(language[104]);
        cancelButton.setText(language[1]);
    }
}
