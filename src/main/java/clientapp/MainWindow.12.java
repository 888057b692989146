package clientapp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.text.DateFormat;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelListener;

import org.jdesktop.swingx.JXDatePicker;
import ui.InputDialog;
import ui.InvalidBorder;
import ui.RoundBorder;

/**
 * Widgets and dialogs are static so the static helpers and RefreshData can reach them without an
 * instance. They must exist before any of these are called.
 */
public class MainWindow extends JFrame implements TableModelListener {

	protected static class RefreshData extends Thread {
		private static boolean needProgressFlag = false;

		/**
		 * Once the flag is true, passing false here does nothing. Only stopProgress clears it.
		 */
		public static void setNeedProgressFlag(boolean pr) {
			if (!needProgressFlag)
				needProgressFlag = pr;
		}

		/**
		 * The flag is cleared at once on the calling thread. The icon and label are reset later on
		 * the event thread.
		 */
		protected static void stopProgress() {
			needProgressFlag = false;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					smsProgrIcon.setIcon(null);
					smsProgrLabel.setText(language[283]);
				}
			});
		}

		@Override
		public void run() {
			boolean pr = false;
			while (true) {
				try {
					// Each pass waits seconds * 1000 ms, e.g. 5 gives 5000 ms. An interrupt only
					// cuts the current wait short. The loop never ends.
					Thread.sleep(seconds * 1000);
				} catch (InterruptedException ex) {
				}
				// Scroll positions and selected rows are read before getData so the view can be
				// put back after the refresh replaces the table contents.
				final int scroll = jScrollPane1.getVerticalScrollBar()
						.getValue();
				final int scrollHor = jScrollPane1.getHorizontalScrollBar()
						.getValue();
				final int[] rows = devicesTable.getSelectedRows();
				HostConnection.getData();
				// Selection and scrolling are restored on the event thread, after getData has
				// returned.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (rows.length > 0) {
							devicesTable.clearSelection();
							if (devicesTable.getModel().getRowCount() >= rows.length) // если
								// количество
								// строк
								// совпадает
								// или
								// больше,
								// чем
								// то,
								// которое
								// имеет массив
								// rows
								for (int i = 0; i < rows.length; i++) {
									devicesTable
											.addRowSelectionInterval(rows[i],
													rows[i]);
								}
						}
						if (devicesTable.getModel().getRowCount() >= rows.length) // установим
							// предыдущую
							// прокрутку
							// если
							// данные
							// обновились
							// так,
							// что
							// длина
							// данных
							// таблицы
							// не
							// изменилась
						{
							jScrollPane1.getVerticalScrollBar().setValue(scroll);
							jScrollPane1.getHorizontalScrollBar().setValue(
									scrollHor);
						}
					}
				});

				// pr flips on every pass, so progress is polled only on every second pass, e.g.
				// every 10 s when seconds is 5, and only while the flag is set.
				pr = !pr;
				if (pr && needProgressFlag)
					HostConnection.getProgress();
			}
		}
	}

	public static int seconds = 0;
	public static String[] language = new String[284];
	public static JDialog inputDialog;
	public static JButton formReportButton;

	public static JTable devicesTable;
	private JCheckBox csdCheckBox;
	public static JScrollPane jScrollPane1;
	public static JDialog messageDialog;
	public static JDialog confirmDialog;
	private static JLabel errMessage;
	private static JLabel confMessage;
	public static JDialog errorDialog;
	private static JLabel messageText;
	private JRadioButton alwaysRadio;
	private JRadioButton callRadio;
	private JRadioButton periodRadio;
	private JRadioButton serv2Radio;
	private JRadioButton serv3Radio;
	private JRadioButton serv4Radio;
	private JTextField fromHourField1;
	private JTextField fromMinuteField1;
	private JTextField toHourField1;
	private JTextField toMinuteField1;
	private JTextField fromHourField2;
	private JTextField fromMinuteField2;
	private JTextField toHourField2;
	private JTextField toMinuteField2;
	private JTextField fromHourField3;
	private JTextField fromMinuteField3;
	private JTextField toHourField3;
	private JTextField toMinuteField3;
	private JTextField fromHourField4;
	private JTextField fromMinuteField4;
	private JTextField toHourField4;
	private JTextField toMinuteField4;
	private JTextField s1IPField1;
	private JTextField s1IPField2;
	private JTextField s1IPField3;
	private JTextField s1IPField;
	private JTextField s1rIPField;
	private JTextField s1rPortField;
	private JTextField s1rIPField1;
	private JTextField s1rPortField1;
	private JTextField s2PortField;
	private JTextField s2PortField1;
	private JTextField s2PortField2;
	private JTextField s2PortField3;
	private JTextField refreshField;
	private JTextField csdField1;
	private JTextField csdField2;
	private JTextField csdField3;
	private JTextField csdField4;
	private JTextField phoneField1;
	private JTextField phoneField2;
	private JTextField phoneField3;
	private JTextField phoneField4;
	private JTextField genServIPField;
	private JTextField genServPortField;
	private JTextField simPhoneField;
	private JXDatePicker firstDateField;
	private JXDatePicker secondDateField;
	private JCheckBox useR1Box;
	private JCheckBox useR1Box1;
	private JTextField otapField;
	private JTextField modbusDelayField;
	private JTextField pinField3;
	public static JTextField serverPassField;
	private JTextField ipField;
	private JTextField portField;
	private static JLabel smsProgrIcon;
	private static JLabel smsProgrLabel;
	private JComboBox operatorNameBox;
	private JComboBox databitsBox2;
	private JTextField newServicePassField;
	public static JButton formReportButton1;
	public static JLabel validDataLabel;
	/**
	 * Used here only inside invokeLater on the event thread. DateFormat instances are not safe to
	 * share across threads.
	 */
	static DateFormat dtf = DateFormat.getDateTimeInstance();

    /**
     * The message is wrapped in html so the label wraps long text. Any markup in message is
     * rendered. The dialog is placed over the first frame, so at least one frame must exist.
     */
    public static void showError(String message, String title) {
        errorDialog.setSize(errorDialog.getPreferredSize());
        errMessage.setText("<html>" + message + "</html>");

        errorDialog.setTitle(title);
        errorDialog.setLocationRelativeTo(JFrame.getFrames()[0]);
        errorDialog.setVisible(true);
    }

    /**
     * Combo boxes are told apart by trying a cast. They get the bare border, while other
     * components get 1/5 px inner padding inside it.
     */
    public static void showValid(final JComponent c, boolean valid) {
        boolean combo = true;
        try {
            JComboBox j = (JComboBox) c;
        } catch (Exception e) {
            combo = false;
        }
        if (!valid) {
            if (!combo) {
                c.setBorder(BorderFactory.createCompoundBorder(
                        new InvalidBorder(), BorderFactory.createEmptyBorder(1,
                                5, 1, 5)));
            } else {
                c.setBorder(new InvalidBorder(true));
            }
        } else {
            if (!combo) {
                c.setBorder(BorderFactory.createCompoundBorder(
                        new RoundBorder(), BorderFactory.createEmptyBorder(1,
                                5, 1, 5)));
            } else {
                c.setBorder(new RoundBorder());
            }
        }
        // Walks up the parents. Each JTabbedPane found selects the child it was reached through,
        // which panel holds, so nested tabs all turn to the invalid field.
        if (!valid) {
            // select every tab on the way up so the invalid field is shown
            Container parent = c.getParent();
            Container panel = null;
            while (parent != null) {
                boolean tab = true;
                JTabbedPane tp = null;
                try {
                    tp = (JTabbedPane) parent;
                } catch (Exception e) {
                    tab = false;
                }
                if (tab) {
                    tp.setSelectedComponent(panel);
                }
                panel = parent;
                parent = parent.getParent();
            }
        }
    }

    /**
     * Nothing is shown until a connection has succeeded once. While the label is visible, later
     * calls keep the first time stamp.
     */
    public static void showConnLost() {
        if (HostConnection.connLimitReached()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (!validDataLabel.isVisible()) // чтобы не было бесконечного
                        // моргания
                        if (HostConnection.wasConnectedOnce) {
                            validDataLabel.setText(language[100] + " "
                                    + dtf.format(new Date()));
                            validDataLabel.setVisible(true);
                            formReportButton.setEnabled(false);
                            formReportButton1.setEnabled(false);
                        }
                }
            });
        }
    }

    /**
     * Unlike showConnLost, this changes the components directly on the calling thread.
     */
    public static void hideConnLost() {
        validDataLabel.setVisible(false);
        formReportButton.setEnabled(true);
        formReportButton1.setEnabled(true);
    }

    public static void showMessage(String message, String title) {
        messageDialog.setSize(messageDialog.getPreferredSize());

        messageText.setText("<html>" + message + "</html>");

        messageDialog.setTitle(title);
        messageDialog.setLocationRelativeTo(JFrame.getFrames()[0]);
        messageDialog.setVisible(true);
    }

    /**
     * inputDialog must be an InputDialog, or the cast throws. The result is whatever its
     * showDialog returns.
     */
    public static String showInput(String title) {
        inputDialog.setTitle(title);
        inputDialog.setSize(inputDialog.getPreferredSize());

        inputDialog.setLocationRelativeTo(JFrame.getFrames()[0]);

        return ((InputDialog) inputDialog).showDialog();
    }

    /**
     * Sizes, fills and places the dialog but does not show it. The caller makes it visible.
     */
    public static void prepareConfirm(String message, String header) {
        confirmDialog.setSize(confirmDialog.getPreferredSize());

        confMessage.setText("<html>" + message + "</html>");

        confirmDialog.setTitle(header);
        confirmDialog.setLocationRelativeTo(JFrame.getFrames()[0]);
    }

    /**
     * Stops at the first unreadable field, so the second is marked only when the first is
     * readable. Equal dates pass because before is strict.
     */
    private boolean repDatesValid() {
        if (!firstDateField.isEditValid()) {
            firstDateField.setBackground(Color.PINK);
            return false;
        }

        if (!secondDateField.isEditValid()) {
            secondDateField.setBackground(Color.PINK);
            return false;
        }

        firstDateField.setBackground(Color.WHITE);
        secondDateField.setBackground(Color.WHITE);

        Date one = firstDateField.getDate();
        Date two = secondDateField.getDate();
        if (two.before(one)) {
            secondDateField.setBackground(Color.PINK);
            firstDateField.setBackground(Color.PINK);
            return false;
        }
        return true;
    }

	private boolean validServConf() {
		boolean passed = true;
        // Line use is cumulative: serv3 implies lines 2 and 3 are in use, and serv4 implies lines
        // 2, 3 and 4.
        boolean use2 = serv2Radio.isSelected() || serv3Radio.isSelected() || serv4Radio.isSelected();
        boolean use3 = serv3Radio.isSelected() || serv4Radio.isSelected();
        boolean use4 = serv4Radio.isSelected();
		// No check returns early, so every bad field is marked in one pass and passed only records
		// the overall result.
		if (!Validation.isIP(s1IPField.getText().trim(), false)) {
			passed = false;
			showValid(s1IPField, false);
		}

        // The second argument is true exactly when that line is not in use.
        if (!Validation.isIP(s1IPField1.getText().trim(), !use2)) {
			passed = false;
			showValid(s1IPField1, false);
		}

        if (!Validation.isIP(s1IPField2.getText().trim(), !use3)) {
			passed = false;
			showValid(s1IPField2, false);
		}

        if (!Validation.isIP(s1IPField3.getText().trim(), !use4)) {
			passed = false;
			showValid(s1IPField3, false);
		}
		if (useR1Box.isSelected()) {
			if (!Validation.isIP(s1rIPField.getText().trim(), false)) {
				passed = false;
				showValid(s1rIPField, false);
			}
			if (!Validation.isPort(s1rPortField.getText().trim(), false)) {
				passed = false;
				showValid(s1rPortField, false);
			}
		}
		if (useR1Box1.isSelected()) {
			if (!Validation.isIP(s1rIPField1.getText().trim(), false)) {
				passed = false;
				showValid(s1rIPField1, false);
			}
			if (!Validation.isPort(s1rPortField1.getText().trim(), false)) {
				passed = false;
				showValid(s1rPortField1, false);
			}
		}
		if (!Validation.isPort(s2PortField.getText().trim(), false)) {
			passed = false;
			showValid(s2PortField, false);
		}

        if (!Validation.isPort(s2PortField1.getText().trim(), !use2)) {
			passed = false;
			showValid(s2PortField1, false);
		}

        if (!Validation.isPort(s2PortField2.getText().trim(), !use3)) {
			passed = false;
			showValid(s2PortField2, false);
		}

        if (!Validation.isPort(s2PortField3.getText().trim(), !use4)) {
			passed = false;
			showValid(s2PortField3, false);
		}

		// The untrimmed texts go to hostsCross. On a clash all twelve address and port fields are
		// marked and one error dialog is shown.
		if (Validation.hostsCross(s1IPField.getText(), s2PortField.getText(),
				s1rIPField.getText(), s1rPortField.getText(), s1IPField1
						.getText(), s2PortField1.getText(), s1rIPField1
						.getText(), s1rPortField1.getText(), s1IPField2
						.getText(), s2PortField2.getText(), s1IPField3
						.getText(), s2PortField3.getText())) {
			passed = false;
			showValid(s1IPField, false);
			showValid(s2PortField, false);
			showValid(s1rIPField, false);
			showValid(s1rPortField, false);
			showValid(s1IPField1, false);
			showValid(s2PortField1, false);
			showValid(s1rIPField1, false);
			showValid(s1rPortField1, false);
			showValid(s1IPField2, false);
			showValid(s2PortField2, false);
			showValid(s1IPField3, false);
			showValid(s2PortField3, false);
			showError(language[294], language[12]);
		}
		if (csdCheckBox.isSelected()) {
			if (!Validation.isPhone(csdField1.getText().trim(), false)) {
				showValid(csdField1, false);
				passed = false;
			}
			if (!Validation.isPhone(csdField2.getText().trim(), true)) {
				showValid(csdField2, false);
				passed = false;
			}
			if (!Validation.isPhone(csdField3.getText().trim(), true)) {
				showValid(csdField3, false);
				passed = false;
			}
			if (!Validation.isPhone(csdField4.getText().trim(), true)) {
				showValid(csdField4, false);
				passed = false;
			}
		}
		if ((!alwaysRadio.isSelected() && !callRadio.isSelected())) // time windows apply only outside the always-on and call modes
		{
			boolean periodic = periodRadio.isSelected();
			// In periodic mode only line 1 is checked, as a from-hour and to-hour pair. Otherwise
			// each line in use is checked as hour and minute pairs.
			if (periodic) {
				if (!Validation.isTime(fromHourField1.getText().trim(), toHourField1.getText().trim(), periodic)) {
					passed = false;
					showValid(fromHourField1, false);
					showValid(toHourField1, false);
				}
			} else {
				if (!Validation.isTime(fromHourField1.getText().trim(),fromMinuteField1.getText().trim(), periodic)) {
					passed = false;
					showValid(fromHourField1, false);
					showValid(fromMinuteField1, false);
				}
				if (!Validation.isTime(toHourField1.getText().trim(),toMinuteField1.getText().trim(), periodic)) {
					passed = false;
					showValid(toHourField1, false);
					showValid(toMinuteField1, false);
				}
				if (serv2Radio.isSelected() || serv3Radio.isSelected() || serv4Radio.isSelected()) {
					if (!Validation.isTime(fromHourField2.getText().trim(), fromMinuteField2.getText().trim(), periodic)) {
						passed = false;
						showValid(fromHourField2, false);
						showValid(fromMinuteField2, false);
					}
					if (!Validation.isTime(toHourField2.getText().trim(), toMinuteField2.getText().trim(), periodic)) {
						passed = false;
						showValid(toHourField2, false);
						showValid(toMinuteField2, false);
					}
				}
				if (serv3Radio.isSelected() || serv4Radio.isSelected()) {
					if (!Validation.isTime(fromHourField3.getText().trim(),fromMinuteField3.getText().trim(), periodic)) {
						passed = false;
						showValid(fromHourField3, false);
						showValid(fromMinuteField3, false);
					}
					if (!Validation.isTime(toHourField3.getText().trim(), toMinuteField3.getText().trim(), periodic)) {
						passed = false;
						showValid(toHourField3, false);
						showValid(toMinuteField3, false);
					}
				}
				if (serv4Radio.isSelected()) {
					if (!Validation.isTime(fromHourField4.getText().trim(),fromMinuteField4.getText().trim(), periodic)) {
						passed = false;
						showValid(fromHourField4, false);
						showValid(fromMinuteField4, false);
					}
					if (!Validation.isTime(toHourField4.getText().trim(), toMinuteField4.getText().trim(), periodic)) {
						passed = false;
						showValid(toHourField4, false);
						showValid(toMinuteField4, false);
					}
				}
			}
		}
		if (!callRadio.isSelected()) {
			if (!Validation.isPhone(phoneField1.getText().trim(), true)) {
				showValid(phoneField1, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField2.getText().trim(), true)) {
				showValid(phoneField2, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField3.getText().trim(), true)) {
				showValid(phoneField3, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField4.getText().trim(), true)) {
				showValid(phoneField4, false);
				passed = false;
			}
		}
		else {
			if (!Validation.isPhone(phoneField1.getText().trim(), false)) {
				showValid(phoneField1, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField2.getText().trim(), !use2)) {
				showValid(phoneField2, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField3.getText().trim(), !use3)) {
				showValid(phoneField3, false);
				passed = false;
			}
			if (!Validation.isPhone(phoneField4.getText().trim(), !use4)) {
				showValid(phoneField4, false);
				passed = false;
			}
		}
		// This runs in every mode, even when some phone fields were allowed through above.
		if (!Validation.checkNotEquals(phoneField1.getText().trim(), phoneField2.getText().trim(), phoneField3.getText().trim(), phoneField4.getText().trim())) {
			showError(language[156], language[12]);
			passed = false;
		}
		return passed;
	}

	/**
	 * Only direct children are changed, so components nested deeper keep their own visibility.
	 */
	private void visiblePanel(JPanel panel, boolean b) {
		panel.setVisible(b);
		Component[] c = panel.getComponents();
		for (int i = 0; i < c.length; i++)
			c[i].setVisible(b);
	}

	/**
	 * Slot 0 holds a layout tag ("2", "4" or "2+1"). The other eight slots hold IP and port pairs
	 * in that layout's order.
	 */
	private String[] getConfig() {
		String[] config = new String[9];
		if (!useGeneralSettings()) {
			if (useR1Box.isSelected() && useR1Box1.isSelected()) // 메인1 예비
				// 서버1 메인2 예비
				// 서버2
			{
				config[0] = "2";
				config[1] = s1IPField.getText();
				config[2] = s2PortField.getText();
				config[3] = s1rIPField.getText();
				config[4] = s1rPortField.getText();
				// line 2
				config[5] = s1IPField1.getText();
				config[6] = s2PortField1.getText();
				config[7] = s1rIPField1.getText();
				config[8] = s1rPortField1.getText();
			} else if (!useR1Box.isSelected() && !useR1Box1.isSelected()) // 메인1
				// 메인2
				// 메인3
				// 메인4
			{
				config[0] = "4";
				config[1] = s1IPField.getText();
				config[2] = s2PortField.getText();
				// line 2
				config[3] = s1IPField1.getText();
				config[4] = s2PortField1.getText();
				// line 3
				config[5] = s1IPField2.getText();
				config[6] = s2PortField2.getText();
				// line 4
				config[7] = s1IPField3.getText();
				config[8] = s2PortField3.getText();
			} else
            // 메인1 예비 메인2 // 메인1 메인2 예비
            {
				config[0] = "2+1";
				if (useR1Box.isSelected()) {
					config[1] = s1IPField.getText();
					config[2] = s2PortField.getText();
					config[3] = s1rIPField.getText();
					config[4] = s1rPortField.getText();
					// line 2
					config[5] = s1IPField1.getText();
					config[6] = s2PortField1.getText();
					// line 3
					config[7] = s1IPField2.getText();
					config[8] = s2PortField2.getText();
				} else {
					config[1] = s1IPField1.getText();
					config[2] = s2PortField1.getText();
					config[3] = s1rIPField1.getText();
					config[4] = s1rPortField1.getText();
					// line 2
					config[5] = s1IPField.getText();
					config[6] = s2PortField.getText();
					// line 3
					config[7] = s1IPField2.getText();
					config[8] = s2PortField2.getText();
				}
			}
		} else {
			// With general settings only the first pair is filled. The other slots are empty
			// strings, never null.
			config[0] = "4";
			config[1] = genServIPField.getText();
			config[2] = genServPortField.getText();
			config[3] = "";
			config[4] = "";
			config[5] = "";
			config[6] = "";
			config[7] = "";
			config[8] = "";
		}
		return config;
	}

	/**
	 * Trimmed numbers shorter than 3 characters become "", e.g. "12" gives "".
	 */
	private String[] getPhones() {
		String[] phone = new String[4];
		phone[0] = phoneField1.getText().trim();
		phone[1] = phoneField2.getText().trim();
		phone[2] = phoneField3.getText().trim();
		phone[3] = phoneField4.getText().trim();
		for (int i = 0; i < 4; i++)
			if (phone[i].length() < 3)
				phone[i] = "";
		return phone;
	}

	/**
	 * Here the length is taken from the untrimmed text, unlike getPhones, so surrounding spaces
	 * count toward the 3-character minimum.
	 */
	private String[] getCSD() {
		String[] csd = new String[4];
		csd[0] = csdField1.getText();
		csd[1] = csdField2.getText();
		csd[2] = csdField3.getText();
		csd[3] = csdField4.getText();
		for (int i = 0; i < 4; i++)
			if (csd[i].length() < 3)
				csd[i] = "";
		return csd;
	}

	/**
	 * validServConf only ever marks fields invalid, so red borders stay until this puts the normal
	 * border back.
	 */
	private void resetBorders() {
		showValid(genServIPField, true);
		showValid(genServPortField, true);
        showValid(operatorNameBox, true);
		showValid(simPhoneField, true);
        showValid(fromHourField1, true);
		showValid(toHourField1, true);
        showValid(newServicePassField, true);

		showValid(ipField, true);
		showValid(portField, true);
		showValid(refreshField, true);

        showValid(pinField3, true);
        showValid(serverPassField, true);

        showValid(operatorNameBox, true);
        showValid(databitsBox2, true);

		showValid(ipField, true);
		showValid(portField, true);
		showValid(otapField, true);
		showValid(modbusDelayField, true);

		showValid(s1IPField, true);
		showValid(s1IPField1, true);
		showValid(s1IPField2, true);
		showValid(s1IPField3, true);
		showValid(s1rIPField, true);
		showValid(s1rPortField, true);
		showValid(s1rIPField1, true);
		showValid(s1rPortField1, true);
		showValid(s2PortField, true);
		showValid(s2PortField1, true);
		showValid(s2PortField2, true);
		showValid(s2PortField3, true);
		showValid(csdField1, true);
		showValid(csdField2, true);
		showValid(csdField3, true);
		showValid(csdField4, true);
		showValid(fromHourField1, true);
		showValid(toHourField1, true);
		showValid(fromHourField1, true);
		showValid(fromMinuteField1, true);
		showValid(toMinuteField1, true);
		showValid(fromHourField2, true);
		showValid(fromMinuteField2, true);
		showValid(toHourField2, true);
		showValid(toMinuteField2, true);
		showValid(fromHourField3, true);
		showValid(fromMinuteField3, true);
		showValid(toHourField3, true);
		showValid(toMinuteField3, true);
		showValid(fromHourField4, true);
		showValid(fromMinuteField4, true);
		showValid(toHourField4, true);
		showValid(toMinuteField4, true);
		showValid(phoneField1, true);
		showValid(phoneField2, true);
		showValid(phoneField3, true);
		showValid(phoneField4, true);
	}
}
