/*
 * Drives the login panel against the server started with Server.DATA, with no login beforehand.
 * The tests run in name order on one program: a_ and b_ must leave the login panel open, c_ logs
 * in as admin with saveCheck clicked, and d_ stops and restarts the server while the device table
 * is shown.
 */
package clientapp;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Login, the device table with its status line, the connection-lost label.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.fresh();
        Server.start(Server.DATA);
        Gui.launch();
    }

    private static void login(String name, String pass) throws Exception {
        Gui.edt(() -> {
            ((JTextField) Gui.get("nameField")).setText(name);
            ((JPasswordField) Gui.get("passField")).setText(pass);
            return null;
        });
        // The click is posted without waiting, so callers wait for its effect with Gui.waitFor.
        Gui.click("enterButton");
    }

    @Test
    public void a_emptyFieldsAreMarked() throws Exception {
        login("", "");
        Gui.waitFor(() -> Gui.marked("nameField") && Gui.marked("passField"));
        assertTrue(Gui.edt(() -> MainWindow.loginPanel.isShowing()));
    }

    @Test
    public void b_wrongPasswordIsRefused() throws Exception {
        login("admin", "wrong");
        Gui.waitFor(() -> MainWindow.errorDialog.isShowing());
        assertTrue(Gui.edt(() -> ((JLabel) Gui.get("errMessage")).getText().contains(MainWindow.language[251])));
        Gui.click("errOk");
        assertTrue(Gui.edt(() -> MainWindow.loginPanel.isShowing()));
    }

    @Test
    public void c_loginShowsTheDevices() throws Exception {
        // saveCheck is clicked before the login; the test then expects ParseFiles to hold admin as
        // the last user and its password.
        Gui.click("saveCheck");
        login("admin", "admin");
        Gui.waitFor(() -> !MainWindow.loginPanel.isVisible() && MainWindow.devicesTable.getRowCount() == 3);
        Gui.waitFor(() -> MainWindow.curLabel.getText().equals(DeviceTableModel.getCurText()));
        // The status text has ": 3, " for the three rows of Server.DATA and ends with ": 2."; row
        // 1 is the device named Pump and shows offlineIc in column 4.
        assertTrue(DeviceTableModel.getCurText().contains(": 3, ") && DeviceTableModel.getCurText().endsWith(": 2."));
        assertEquals("Pump", Gui.edt(() -> MainWindow.devicesTable.getModel().getValueAt(1, 1)));
        assertEquals(DeviceTableModel.offlineIc, Gui.edt(() -> MainWindow.devicesTable.getModel().getValueAt(1, 4)));
        assertEquals("admin", ParseFiles.getLastUser());
        assertEquals("admin", ParseFiles.getAccountPass("admin"));
    }

    @Test
    public void d_connectionLostLabelComesAndGoes() throws Exception {
        Server.stop();
        // Stopping the server must make validDataLabel appear starting with
        // MainWindow.language[100]; restarting with the same data must hide it and keep three
        // rows.
        Gui.waitFor(() -> MainWindow.validDataLabel.isVisible());
        assertTrue(Gui.edt(() -> MainWindow.validDataLabel.getText().startsWith(MainWindow.language[100])));
        Server.start(Server.DATA);
        Gui.waitFor(() -> !MainWindow.validDataLabel.isVisible());
        assertEquals(3, (int) Gui.edt(() -> MainWindow.devicesTable.getRowCount()));
    }
}
