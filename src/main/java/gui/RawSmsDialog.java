/*
 * Send splits the numbers field on commas, trims each part and checks every part and the text. If
 * any check fails it marks the field and keeps the dialog open. Otherwise one call to
 * HostConnection.smsDevices gets the whole list and the text, and MainWindow is told to expect one
 * message per number.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import clientapp.HostConnection;
import clientapp.MainWindow;
import clientapp.Validation;

/**
 * Sends one SMS text to phone numbers typed by the user (comma-separated). A bad number or text
 * is marked and nothing is sent.
 */
public class RawSmsDialog extends JDialog {

    private JLabel numbersLabel;
    private JTextField numbersField;
    private JLabel smsLabel;
    private JTextArea smsArea;
    private JButton sendButton;
    private JButton cancelButton;

    public RawSmsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        numbersLabel = new JLabel();
        numbersField = new JTextField(30);
        smsLabel = new JLabel();
        // Four rows by thirty columns, wrapping long lines.
        smsArea = new JTextArea(4, 30);
        smsArea.setLineWrap(true);
        sendButton = new JButton();
        cancelButton = new JButton();

        // One-column grid stacks the labels and the numbers field; the text area goes in CENTER,
        // so it takes any extra height.
        JPanel fields = new JPanel(new GridLayout(0, 1, 5, 5));
        fields.add(numbersLabel);
        fields.add(numbersField);
        fields.add(smsLabel);
        JPanel form = new JPanel(new BorderLayout(5, 5));
        form.add(fields, BorderLayout.NORTH);
        form.add(new JScrollPane(smsArea), BorderLayout.CENTER);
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
    }

    private void sendButtonActionPerformed(ActionEvent evt) {
        boolean valid = true;
        // Reset both marks so only the current failures show.
        MainWindow.showValid(numbersField, true);
        MainWindow.showValid(smsArea, true);
        ArrayList<String> numbers = new ArrayList<>();
        // Each part is checked, including empty ones: "123, ,456" gives "123", "" and "456".
        // String.split drops trailing empty parts, so "123," gives only "123".
        for (String number : numbersField.getText().split(",")) {
            numbers.add(number.trim());
            if (!Validation.isPhone(number.trim(), false)) {
                MainWindow.showValid(numbersField, false);
                valid = false;
            }
        }
        String sms = smsArea.getText();
        // The text must pass both the content check and the length check.
        if (!Validation.isValidRawSms(sms) || !Validation.isValidLengthSms(sms)) {
            MainWindow.showValid(smsArea, false);
            valid = false;
        }
        if (!valid) {
            return;
        }
        HostConnection.smsDevices(numbers, sms, true);
        // The count equals the number of entries, because each number gets one SMS.
        MainWindow.smsSendingStarted(numbers.size());
        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        setVisible(false);
    }

    /**
     * The language array must hold at least 268 entries, since index 267 is read.
     */
    public void setLanguage(String[] language) {
        setTitle(language[69]);
        numbersLabel.setText(language[267]);
        smsLabel.setText(language[73]);
        sendButton.setText(language[60]);
        cancelButton.setText(language[1]);
    }
}
