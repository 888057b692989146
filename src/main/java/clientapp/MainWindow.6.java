package clientapp;

import channelserver.Device;
import gui.ChangeDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import ui.ConfirmDialog;
import ui.InputDialog;

/**
 * Main client window. Connection settings, the language array and several widgets are static, so
 * other classes reach them without an instance.
 */
public class MainWindow extends javax.swing.JFrame implements TableModelListener {

    //глобальные значения
    public static InetAddress IP = null;
    /**
     * The default port until saved settings replace it.
     */
    public static Integer PORT = 3000;
    public static int seconds = 0;
    /**
     * Message texts are looked up by index everywhere in this class, so valid indices are 0 to
     * 283.
     */
    public static String[] language = new String[284]; //словарь
    FileFilter firmFilter;
    private Color enColor = new Color(88, 99, 105);
    public static boolean serv64 = false;
    private JLabel accTimeLabel;
    private JLabel accTimeLabel1;
    private JLabel accTimeLabel2;
    private JLabel accTimeLabel3;
    private JMenuItem callDevice;
    private JDialog changeDialog;
    public static JDialog confirmDialog;
    private JCheckBox csdCheckBox;
    private JTextField csdField1;
    private JTextField csdField2;
    private JTextField csdField3;
    private JTextField csdField4;
    private JMenuItem deleteDevice;
    private JTextArea descriptionArea;
    public static JTable devicesTable;
    private JMenuItem editDevice;
    private JRadioButton enterRadio;
    public static JButton formReportButton1;
    private JLabel from1;
    private JLabel from2;
    private JLabel from3;
    private JLabel from4;
    private JTextField fromHourField1;
    private JTextField fromHourField2;
    private JTextField fromHourField3;
    private JTextField fromHourField4;
    private JTextField fromMinuteField1;
    private JTextField fromMinuteField2;
    private JTextField fromMinuteField3;
    private JTextField fromMinuteField4;
    public static JTextField imeiField;
    public static JDialog inputDialog;
    private JTextField ipField;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel18;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    public static JTabbedPane jTabbedPane1;
    private JRadioButton notEnterRadio;
    private JPanel notSavedPanel;
    private JFileChooser openConfFCh;
    private JTextField portField;
    public static JPopupMenu rPopUp;
    private JTextField refreshField;
    private JCheckBox remBox;
    private JMenuItem remoteSettings;
    public static JTextArea selDescription;
    public static JTextField selImei;
    private JTextField serverIPField;
    private JTextField serverPortField;
    private JTextField servicePassField;
    private JLabel settingsSavedLabel;
    private JTextField simPhoneField;
    private JMenuItem smsATM;
    private JLabel to1;
    private JLabel to2;
    private JLabel to3;
    private JLabel to4;
    private JTextField toHourField1;
    private JTextField toHourField2;
    private JTextField toHourField3;
    private JTextField toHourField4;
    private JTextField toMinuteField1;
    private JTextField toMinuteField2;
    private JTextField toMinuteField3;
    private JTextField toMinuteField4;
    private JLabel unsavedLabel;
    private JDialog updDialog;
    private JMenuItem updateDevice;
    private JDialog waitDialog;

    /**
     * Reads the IMEI and configuration from the device off the Swing thread, then posts the
     * results back to the Swing thread.
     */
    class LoadDevConfThread extends Thread {

        ActionEvent evt;

        public LoadDevConfThread(ActionEvent evt) {
            this.evt = evt;
        }

        @Override
        public void run() {
            // This try/finally hides waitDialog on every way out, including the interrupt returns
            // and the error returns. Without it, the dialog opened by
            // loadDevConfButtonActionPerformed would stay up.
            try {
                //заготовки
                resetBorders();
                HashMap<String, String> config;
                String servicePass = "";
                //сервисный пароль задан в настройках?
                if (!servicePassField.getText().equals("")) {
                    servicePass = servicePassField.getText();
                }
                //сбрасываем поля
                newConfFileButtonActionPerformed(evt);
                //пытаемся получить имейку
                final String imei;
                try {
                    imei = DeviceConfig.getImei();
                } catch (InterruptedException ex) {
                    return;
                }
                // When the IMEI is null, DeviceConfig.wrongpass decides the message. If it is set,
                // language[185] is shown; otherwise language[8]. Both use the title language[12].
                if (imei == null && !DeviceConfig.wrongpass) {
                    showError(language[8], language[12]);
                    return;
                } else if (imei == null) {
                    showError(language[185], language[12]);
                    return;
                }
                //проверяем базу сервисных паролей
                String[] s = ParseFiles.getServicePass(new String[]{imei});
                // A password typed in the settings field wins. The stored one is used only when
                // the field was empty.
                if (s[0] != null && servicePass.isEmpty()) { //если пароль не задан в поле, то пробуем взять его из базы
                    servicePass = s[0];
                }
                //если всё ок, берем конфигурацию
                try {
                    // There is a 400 ms pause between reading the IMEI and requesting the
                    // configuration. An interrupt during the pause is ignored, and the request
                    // still goes out.
                    Thread.sleep(400);
                } catch (InterruptedException ex) {
                }
                try {
                    config = DeviceConfig.getConfiguration(servicePass);
                } catch (InterruptedException ex) {
                    return;
                }
                if (config == null && !DeviceConfig.wrongpass) {
                    showError(language[8], language[12]);
                    return;
                } else if (config == null) {
                    showError(language[185], language[12]);
                    return;
                }
                //отображаем результат
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        imeiField.setText(imei);
                        fillConfig(config);
                    }
                });
                //пытаемся получить описание
                try {
                    // Showing the device details is optional. A device missing from the table ends
                    // the load after the configuration is shown. Any exception is printed and
                    // swallowed, so the finally block still runs.
                    final Device dev = ((DeviceTableModel) devicesTable.getModel()).getDevice(imei);
                    if (dev == null) {
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            descriptionArea.setText(dev.getDescription());
                            // Type 1 selects jRadioButton2, and any other type selects
                            // jRadioButton1. setSelected does not fire an ActionEvent, so the
                            // matching handler is called directly with a made-up event.
                            if (dev.getType() == 1) {
                                jRadioButton2.setSelected(true);
                                jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
                            } else {
                                jRadioButton1.setSelected(true);
                                jRadioButton1ActionPerformed(new ActionEvent("olo", 2, "olo"));
                            }
                            ipField.setText(dev.getIP());
                            portField.setText(dev.getPort().toString());
                            simPhoneField.setText(dev.getPhone1());
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                waitDialog.setVisible(false);
            }

        }
    }

    /**
     * Enables all four from/to time rows and their labels, and restores enColor on the four
     * accTime labels.
     */
    private void enableTimes() {
        fromHourField1.setEnabled(true);
        fromMinuteField1.setEnabled(true);
        toHourField1.setEnabled(true);
        toMinuteField1.setEnabled(true);
        from1.setEnabled(true);
        to1.setEnabled(true);
        jLabel14.setEnabled(true);
        jLabel16.setEnabled(true);
        accTimeLabel.setForeground(enColor);
        //1
        fromHourField2.setEnabled(true);
        fromMinuteField2.setEnabled(true);
        toHourField2.setEnabled(true);
        toMinuteField2.setEnabled(true);
        from2.setEnabled(true);
        to2.setEnabled(true);
        jLabel15.setEnabled(true);
        jLabel18.setEnabled(true);
        accTimeLabel1.setForeground(enColor);
        //2
        fromHourField3.setEnabled(true);
        fromMinuteField3.setEnabled(true);
        toHourField3.setEnabled(true);
        toMinuteField3.setEnabled(true);
        from3.setEnabled(true);
        to3.setEnabled(true);
        jLabel22.setEnabled(true);
        jLabel23.setEnabled(true);
        accTimeLabel2.setForeground(enColor);
        //3
        fromHourField4.setEnabled(true);
        fromMinuteField4.setEnabled(true);
        toHourField4.setEnabled(true);
        toMinuteField4.setEnabled(true);
        from4.setEnabled(true);
        to4.setEnabled(true);
        jLabel25.setEnabled(true);
        jLabel26.setEnabled(true);
        accTimeLabel3.setForeground(enColor);
    }

    private void saveSysButtonActionPerformed(ActionEvent evt) {
        String ip = serverIPField.getText().trim();
        String port = serverPortField.getText().trim();
        String secs = refreshField.getText().trim();
        showValid(serverIPField, true);
        showValid(serverPortField, true);
        showValid(refreshField, true);

        // All three fields are first reset to valid, then each bad one is marked. Nothing is
        // applied unless all three pass.
        if (!Validation.isIP(ip, false) || !Validation.isPort(port, false) || !Validation.isSeconds(secs)) {
            //отмечаем неверные поля
            if (!Validation.isIP(ip, false)) {
                showValid(serverIPField, false);
            }
            if (!Validation.isPort(port, false)) {
                showValid(serverPortField, false);
            }
            if (!Validation.isSeconds(secs)) {
                showValid(refreshField, false);
            }
            return;
        }

        // The refresh seconds and the response wait take effect before the host is resolved, so
        // they stay applied even when the lookup fails.
        seconds = Integer.parseInt(secs);
        HostConnection.setResponseWait(seconds);

        try {
            // If the host lookup fails, IP and PORT keep their previous values, because both are
            // assigned only after getByName succeeds.
            IP = InetAddress.getByName(ip);
            PORT = Integer.parseInt(port);
            HostConnection.IP = IP;
            HostConnection.PORT = PORT;
        } catch (UnknownHostException ex) {
            showError(language[41], language[12]);
            return;
        }

        try {
            // Order: persist the settings, reset wasConnectedOnce, flash the label, disconnect,
            // then empty the table. An IOException from rememberClientSettings skips all of these
            // silently, while the new IP and PORT are already set on HostConnection.
            ParseFiles.rememberClientSettings(ip, port, seconds + "");
            HostConnection.wasConnectedOnce = false;
            // The label is shown for 3 seconds by its own thread. An interrupt just shortens the
            // wait.
            new Thread() {

                @Override
                public void run() {
                    settingsSavedLabel.setVisible(true);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                    }
                    settingsSavedLabel.setVisible(false);
                }
            }.start();
            HostConnection.disconnect();
            //очищаем таблицу
            ((DeviceTableModel) devicesTable.getModel()).setDataVector(new ArrayList<>());
        } catch (IOException ex) {
        }

    }

    /**
     * When CSD is unchecked, the four fields are disabled and reset to "+7". When it is checked,
     * they are enabled and their text is kept.
     */
    private void tc65PanelComponentShown(ComponentEvent evt) {
        if (csdCheckBox.isSelected()) {
            csdField1.setEnabled(true);
            csdField2.setEnabled(true);
            csdField3.setEnabled(true);
            csdField4.setEnabled(true);
        } else {
            csdField1.setEnabled(false);
            csdField1.setText("+7");
            csdField2.setEnabled(false);
            csdField2.setText("+7");
            csdField3.setEnabled(false);
            csdField3.setText("+7");
            csdField4.setEnabled(false);
            csdField4.setText("+7");
        }
    }

    private void servSetTabComponentShown(ComponentEvent evt) {
        // A null result leaves the fields unchanged. Indices 0, 1 and 2 are IP, port and seconds,
        // the same order rememberClientSettings receives.
        String[] temp = ParseFiles.getClientSettings();
        if (temp != null) {
            serverIPField.setText(temp[0]);
            serverPortField.setText(temp[1]);
            refreshField.setText(temp[2]);
        }
    }

    private void loadDevConfButtonActionPerformed(ActionEvent evt) {
        // The load runs on LoadDevConfThread, and that thread's finally block hides waitDialog.
        new LoadDevConfThread(evt).start();
        waitDialog.setSize(waitDialog.getPreferredSize());
        waitDialog.setLocationRelativeTo(jTabbedPane1);
        waitDialog.setVisible(true);

    }

    /**
     * A blank or whitespace-only IMEI does nothing. Type 0 selects jRadioButton1. Any other type
     * selects jRadioButton2 and also fills the IP and port.
     */
    private void imeiFieldInputMethodTextChanged(InputMethodEvent evt) {
        String imei = imeiField.getText().trim();
        if (!imei.equals("")) {
            Device dev = ((DeviceTableModel) devicesTable.getModel()).getDevice(imei);
            descriptionArea.setText(dev.getDescription());
            if (dev.getType() == 0) {
                jRadioButton1.setSelected(true);
                jRadioButton1ActionPerformed(new ActionEvent("olo", 2, "olo"));
            } else {
                jRadioButton2.setSelected(true);
                jRadioButton2ActionPerformed(new ActionEvent("olo", 2, "olo"));
                ipField.setText(dev.getIP());
                portField.setText(dev.getPort() + "");
            }
        }
    }

    /**
     * The change dialog opens only for exactly one selected row. In ChangeDialog, jRadioButton4 is
     * disabled while serv64 is set.
     */
    private void editDeviceActionPerformed(ActionEvent evt) {

        int[] rows = devicesTable.getSelectedRows();
        if (rows.length != 1) {
            return;
        }
        if (devicesTable.getSelectedRow() < 0) {
            return;
        }

        if (serv64) {
            ChangeDialog.jRadioButton4.setEnabled(false);
        } else {
            ChangeDialog.jRadioButton4.setEnabled(true);
        }
        changeDialog.setSize(changeDialog.getPreferredSize());
        changeDialog.setLocationRelativeTo(jTabbedPane1);
        changeDialog.setVisible(true);
    }

    private void deleteDeviceActionPerformed(ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null) {
            return;
        }
        if (rows.length > 0) {
            // View indices are turned into model indices before anything else, so a sorted or
            // filtered table still maps to the right devices.
            for (int i = 0; i < rows.length; i++) { //преобразовываем индексы
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
            }
            //запрашиваем подтверждение
            prepareConfirm(language[17], language[18]);
            boolean res = ((ConfirmDialog) confirmDialog).showDialog();
            if (res) { //удаляем и отправляем
                // Hiding the rows and sending the removal happen together while holding the lock
                // on devicesTable. The IMEIs are read from column 0 of the model rows.
                synchronized (devicesTable) {
                    ((DeviceTableModel) devicesTable.getModel()).hideRow(rows);
                    String[] imeis = new String[rows.length];
                    for (int i = 0; i < rows.length; i++) {
                        imeis[i] = devicesTable.getModel().getValueAt(rows[i], 0).toString();
                    }
                    HostConnection.removeDevice(imeis);
                }
            }
        }
        // The selection is cleared whether or not the deletion was confirmed.
        devicesTable.clearSelection();
    }

    private void updateDeviceActionPerformed(ActionEvent evt) {
        int[] rows = devicesTable.getSelectedRows();
        if (rows == null) { //нет выделения
            return;
        }
        boolean tc65First = false;
        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) { //преобразовываем индексы
                rows[i] = devicesTable.convertRowIndexToModel(rows[i]);
            }
            //проверяем единообразие выбранного
            tc65First = devicesTable.getModel().getValueAt(rows[0], 15).equals(language[189]);
            for (int i = 1; i < rows.length; i++) {
                if (devicesTable.getModel().getValueAt(rows[i], 15).equals(language[189]) != tc65First) {
                    showError(language[2], language[12]);
                    return;
                }
            }
        }
        // A tc65 selection opens the modal updDialog. Any other selection goes through firmware
        // file selection. With nothing selected, tc65First stays false and the file path runs with
        // an empty IMEI array.
        if (tc65First) {
            updDialog.setSize(updDialog.getPreferredSize());
            updDialog.setLocationRelativeTo(jTabbedPane1);
            updDialog.setModal(true);
            updDialog.setVisible(true);
        } else {
            //получаем имейки выбранных
            String[] imeis = new String[rows.length];
            for (int i = 0; i < imeis.length; i++) {
                imeis[i] = ((DeviceTableModel) devicesTable.getModel()).getValueAt(rows[i], 0).toString();
            }
            openConfFCh.setFileFilter(firmFilter);
            openConfFCh.setVisible(true);
            int returnVal = openConfFCh.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = openConfFCh.getSelectedFile();
                try (InputStream is = new FileInputStream(file)) {
                    byte[] b = new byte[is.available()];
                    is.read(b);
                    // saved runs parallel to imeis: saved[i] belongs to imeis[i], and a null entry
                    // means no stored service password.
                    String[] saved = ParseFiles.getServicePass(imeis);
                    //проверяем сервисные пароли
                    int notSaved = 0;
                    for (int i = 0; i < saved.length; i++) {
                        if (saved[i] == null) {
                            notSaved++;
                        }
                    }
                    if (notSaved > 0) {
                        //выясняем количество
                        if (notSaved != imeis.length) {
                            unsavedLabel.setText(language[241] + " " + notSaved + " " + language[242]);
                            notSavedPanel.setVisible(true);
                            notEnterRadio.setSelected(true);
                            notEnterRadioActionPerformed(new ActionEvent(notSavedPanel, 0, ""));
                            inputDialog.setPreferredSize(new Dimension(500, 265));
                            inputDialog.setSize(inputDialog.getPreferredSize());
                        } else {
                            notSavedPanel.setVisible(false);
                            enterRadio.setSelected(true);
                            enterRadioActionPerformed(new ActionEvent(notSavedPanel, 0, ""));
                            inputDialog.setPreferredSize(new Dimension(500, 170));
                            inputDialog.setSize(inputDialog.getPreferredSize());
                        }
                        //спрашиваем пароль и заполняем для дальнейшей отправки
                        String pass = showInput(language[218]);
                        if (((InputDialog) inputDialog).getCancel()) {
                            return;
                        } else {
                            //изменяем массив паролей или имеек
                            int j = 0;
                            // With enterRadio, the typed password fills every null slot, and
                            // newIms collects exactly those notSaved IMEIs for the optional
                            // remembering. Otherwise, only the IMEIs with a stored password are
                            // kept. For example, 5 selected with 2 missing leaves 3.
                            if (enterRadio.isSelected()) {
                                //массив для запоминания
                                String[] newIms = new String[notSaved];
                                for (int i = 0; i < saved.length; i++) {
                                    if (saved[i] == null) { //пароль не сохранен
                                        saved[i] = pass;
                                        newIms[j] = imeis[i];
                                        j++;
                                    }
                                }
                                if (remBox.isSelected()) {
                                    ParseFiles.rememberServicePass(newIms, pass);
                                }
                            } else {
                                //удаляем имейки без сервисного пароля
                                String[] ims = new String[imeis.length - notSaved];
                                j = 0;
                                for (int i = 0; i < imeis.length; i++) {
                                    if (saved[i] != null) {
                                        ims[j] = imeis[i];
                                        j++;
                                    }
                                }
                                imeis = ims;
                            }
                        }

                    }
                    //посылаем
                    HostConnection.firmwareATM(imeis, b, saved);
                } catch (IOException ex) {
                    showError(language[169], language[12]);
                }
            }
        }
    }

    private void devicesTableMouseClicked(MouseEvent evt) {
        // On a right-click, all six menu items are disabled while not connected. When connected
        // they are enabled here and then narrowed below by selection size and type.
        if (evt.getButton() == MouseEvent.BUTTON3) {
            if (!HostConnection.isConnected()) {
                editDevice.setEnabled(false);
                callDevice.setEnabled(false);
                deleteDevice.setEnabled(false);
                smsATM.setEnabled(false);
                updateDevice.setEnabled(false);
                remoteSettings.setEnabled(false);
            } else {
                editDevice.setEnabled(true);
                callDevice.setEnabled(true);
                deleteDevice.setEnabled(true);
                smsATM.setEnabled(true);
                updateDevice.setEnabled(true);
                remoteSettings.setEnabled(true);
            }
        }

        // The row comes from the click's y coordinate divided by the row height. For example, y=95
        // with a 16-pixel row height gives row 5. This assumes every row has the same height, and
        // the result is a view index, not a model index.
        int row = evt.getY() / devicesTable.getRowHeight(); //берем из y координаты
        if (row >= devicesTable.getRowCount() || row < 0) { //проверяем корректность
            return;
        }

        int[] rows = devicesTable.getSelectedRows(); //выделения
        boolean contains = false;
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == row) {
                contains = true;
                break;
            }
        }
        // Clicking an unselected row without Ctrl replaces the selection with that row. Clicking
        // inside an existing selection keeps it, so a right-click acts on all selected rows.
        if (!contains && !evt.isControlDown()) { //если выделение еще не было сделано и control не нажат
            devicesTable.clearSelection();
            devicesTable.changeSelection(row, 0, false, false);
            //выводим строку
            selImei.setText(((DeviceTableModel) devicesTable.getModel()).getValueAt(row, 0).toString());
            selDescription.setText(((DeviceTableModel) devicesTable.getModel()).getValueAt(row, 1).toString());
        }

        //выводим значения, если клиент подключен
        int[] r = devicesTable.getSelectedRows(); //нужно снова взять (для контекстного меню)
        if (r.length > 0) //конвертируем
        {
            r[0] = devicesTable.convertRowIndexToModel(r[0]);
        }
        if (HostConnection.isConnected()) {

            if (r.length == 1) { //только для одного устройства
                selImei.setText(((DeviceTableModel) devicesTable.getModel()).getValueAt(r[0], 0).toString());
                selDescription.setText(((DeviceTableModel) devicesTable.getModel()).getValueAt(r[0], 1).toString());
                formReportButton1.setEnabled(true);
            } else {
                selImei.setText("");
                selDescription.setText("");
                formReportButton1.setEnabled(false);
            }

            if (evt.getButton() == MouseEvent.BUTTON3) { //нажата правая кнопка
                //определяем, что выбран только tc65
                //проверка равенств выбранных типов
                boolean sameType = true;
                boolean tc65, curTC65;
                // The first selected row sets the reference type (column 15 equal to language[189]
                // means tc65). Any later row of the other kind clears sameType.
                if (devicesTable.getModel().getValueAt(r[0], 15).toString().equals(language[189])) {
                    tc65 = true;
                } else {
                    tc65 = false;
                }
                for (int i = 1; i < r.length; i++) {
                    r[i] = devicesTable.convertRowIndexToModel(r[i]);
                    if (devicesTable.getModel().getValueAt(r[i], 15).toString().equals(language[189])) {
                        curTC65 = true;
                    } else {
                        curTC65 = false;
                    }
                    if (tc65 != curTC65) {
                        sameType = false;
                        break;
                    }
                }
                //только один выбран - возможно изменение
                if (r.length > 1) {
                    editDevice.setEnabled(false);
                } else {
                    editDevice.setEnabled(true);
                }
                //в зависимости от отношения к tc65 разрешаем типы команд
                if (!sameType) {
                    smsATM.setEnabled(false);
                    updateDevice.setEnabled(false);
                    remoteSettings.setEnabled(false);
                    callDevice.setEnabled(true);
                } else if (tc65) {
                    smsATM.setEnabled(false);
                    callDevice.setEnabled(true);
                    updateDevice.setEnabled(true);
                    remoteSettings.setEnabled(true);
                } else {
                    callDevice.setEnabled(true);
                    smsATM.setEnabled(true);
                    updateDevice.setEnabled(true);
                    remoteSettings.setEnabled(true);
                }
            }

        }
        // The popup opens on any right-click over an existing row. A click below the last row
        // returns early above, so no popup appears there.
        if (evt.getButton() == MouseEvent.BUTTON3) { //нажата правая кнопка
            rPopUp.show(devicesTable, evt.getX(), evt.getY());
        }
    }

}
