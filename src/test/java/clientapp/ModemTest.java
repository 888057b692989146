package clientapp;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The configuration read from, written to and instantly written to the modem on
 * the COM port (the modem stand-in), with the device registered on the server stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ModemTest {

    private static final String IMEI = "356789012345690";

    @BeforeClass
    public static void start() throws Exception {
        Gui.fresh();
        // Server.start writes serv/serverclient.ini and Modem.start sets the serial port property,
        // so both run after the fresh start and before the launch.
        Server.start(Server.DATA);
        Modem.start(IMEI, "1234");
        Gui.launch();
        Gui.login();
        Gui.edt(() -> {
            // Selects the tab at index 2 once for the whole class; no test changes it.
            MainWindow.jTabbedPane1.setSelectedIndex(2);
            return null;
        });
    }

    /** A new form with the server address, the operator, the description and the service password. */
    private static void form(String ip, String description, String servicePass) throws Exception {
        // One event-thread task, so every field is set before the test's next click; the operator
        // at index 1 is what b_ expects to see selected after a load.
        Gui.edt(() -> {
            ((AbstractButton) Gui.get("newConfFileButton")).doClick();
            ((JTextField) Gui.get("genServIPField")).setText(ip);
            ((JTextField) Gui.get("genServPortField")).setText("5000");
            ((JComboBox) Gui.get("operatorNameBox")).setSelectedIndex(1);
            ((JTextComponent) Gui.get("descriptionArea")).setText(description);
            ((JTextField) Gui.get("servicePassField")).setText(servicePass);
            // Picks the pseudo-terminal link made by Modem.start; e_ moves the selection to index
            // 0 to have no port.
            MainWindow.comBox.setSelectedItem(Modem.link);
            return null;
        });
    }

    /**
     * Checks that the message contains the text at the given index of MainWindow.language, then
     * waits until the dialog has closed, so a later wait for an error cannot be met by this same
     * dialog.
     */
    private static void error(int text) throws Exception {
        Gui.waitFor(() -> MainWindow.errorDialog.isShowing());
        assertTrue(Gui.edt(() -> ((JLabel) Gui.get("errMessage")).getText().contains(MainWindow.language[text])));
        Gui.click("errOk");
        Gui.waitFor(() -> !MainWindow.errorDialog.isShowing());
    }

    /**
     * Scans the model for the row whose first column equals the IMEI and returns its second
     * column, or null when no row matches.
     */
    private static String description(String imei) throws Exception {
        return Gui.edt(() -> {
            for (int i = 0; i < MainWindow.devicesTable.getRowCount(); i++) {
                if (imei.equals(MainWindow.devicesTable.getModel().getValueAt(i, 0))) {
                    return (String) MainWindow.devicesTable.getModel().getValueAt(i, 1);
                }
            }
            return null;
        });
    }

    @Test
    public void a_emptyModemLoadsNothingThenInstantConfigurationWritesIt() throws Exception {
        // A load from the modem, which holds nothing yet, ends in error text 8.
        form("", "", "1234");
        Gui.click("loadDevConfButton");
        error(8);
        form("10.0.0.40", "", "1234");
        Gui.click("instantConfButton");
        // Done only when the bar reads 100 and the dialog has closed, so the modem is read after
        // the write completes.
        Gui.waitFor(() -> ((JProgressBar) Gui.get("instantProgress")).getValue() == 100
                && !MainWindow.instantDialog.isShowing());
        assertEquals("10.0.0.40", DeviceConfig.getConfiguration("1234").get("ip1"));
        // Instant configuration writes the modem without registering the device.
        assertNull(description(IMEI));
    }

    @Test
    public void b_loadFillsTheForm() throws Exception {
        form("", "", "1234");
        Gui.click("loadDevConfButton");
        Gui.waitFor(() -> ((JTextField) Gui.get("genServIPField")).getText().equals("10.0.0.40")
                && ((JTextField) Gui.get("imeiField")).getText().equals(IMEI));
        assertEquals(1, (int) Gui.edt(() -> ((JComboBox) Gui.get("operatorNameBox")).getSelectedIndex()));
    }

    @Test
    public void c_saveWritesAndRegisters() throws Exception {
        form("10.0.0.41", "Boiler 2", "1234");
        Gui.click("saveButton");
        Gui.waitFor(() -> "Boiler 2".equals(description(IMEI)) && !((JDialog) Gui.get("waitDialog")).isShowing());
        assertEquals("10.0.0.41", DeviceConfig.getConfiguration("1234").get("ip1"));
    }

    @Test
    public void d_saveWithNewServicePassword() throws Exception {
        // The form still gives the current password 1234; after the save the modem's configuration
        // is found under 5678.
        form("10.0.0.42", "Boiler 3", "1234");
        Gui.edt(() -> {
            ((AbstractButton) Gui.get("changeServicePassBox")).setSelected(true);
            ((JTextField) Gui.get("newServicePassField")).setText("5678");
            return null;
        });
        Gui.click("saveButton");
        Gui.waitFor(() -> "Boiler 3".equals(description(IMEI)) && !((JDialog) Gui.get("waitDialog")).isShowing());
        assertEquals("10.0.0.42", DeviceConfig.getConfiguration("5678").get("ip1"));
    }

    @Test
    public void e_noPortChosen() throws Exception {
        // 5678 is the password d_ left on the modem.
        form("10.0.0.43", "", "5678");
        Gui.edt(() -> {
            MainWindow.comBox.setSelectedIndex(0);
            return null;
        });
        Gui.click("instantConfButton");
        error(8);
        assertTrue(Gui.edt(() -> !MainWindow.instantDialog.isShowing()));
        // the wait dialog closes on every exit, however fast
        Gui.click("saveButton");
        error(8);
        Gui.waitFor(() -> !((JDialog) Gui.get("waitDialog")).isShowing());
    }

    @Test
    public void f_wrongServicePasswordIsRefused() throws Exception {
        // 1234 was replaced in d_, so the load ends in error text 185.
        form("", "", "1234");
        Gui.click("loadDevConfButton");
        error(185);
    }
}
