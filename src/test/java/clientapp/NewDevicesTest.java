/*
 * Approves one of the two new devices from Server.DATA and rejects the other, through buttons
 * drawn in the new-devices table. The test then checks the devices table and the tab.
 */
package clientapp;

import javax.swing.JButton;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The devices waiting for approval are approved with the description the dispatcher gave
 * them, or rejected.
 */
public class NewDevicesTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.loggedIn();
    }

    /**
     * editCellAt comes first, because getEditorComponent returns the button only while that cell
     * is being edited; doClick then fires its action.
     */
    private static void press(int row, int column) throws Exception {
        Gui.edt(() -> {
            MainWindow.newDevsTable.editCellAt(row, column);
            ((JButton) MainWindow.newDevsTable.getEditorComponent()).doClick();
            return null;
        });
    }

    @Test
    public void approveAndReject() throws Exception {
        Gui.waitFor(() -> MainWindow.jTabbedPane1.isEnabledAt(3) && MainWindow.newDevsTable.getRowCount() == 2);
        assertEquals(MainWindow.language[189], Gui.edt(() -> MainWindow.newDevsTable.getValueAt(0, 7)));
        assertEquals(MainWindow.language[190], Gui.edt(() -> MainWindow.newDevsTable.getValueAt(1, 7)));
        Gui.edt(() -> {
            MainWindow.newDevsTable.setValueAt("Boiler 2", 0, 4);
            return null;
        });
        press(0, 2);
        // The three devices of Server.DATA plus the approved one.
        Gui.waitFor(() -> MainWindow.devicesTable.getRowCount() == 4);
        DeviceTableModel m = (DeviceTableModel) MainWindow.devicesTable.getModel();
        assertEquals("Boiler 2", Gui.edt(() -> m.getDevice("356789012345680").getDescription()));
        // The approved device keeps the address it had while waiting.
        assertEquals("10.0.0.20:5010", Gui.edt(() -> m.getValueAt(3, 3)));
        Gui.waitFor(() -> MainWindow.newDevsTable.getRowCount() == 1);
        press(0, 3);
        // Rejecting the last waiting device disables the tab.
        Gui.waitFor(() -> !MainWindow.jTabbedPane1.isEnabledAt(3));
        assertTrue(Gui.edt(() -> !m.containsIMEI("356789012345681")));
    }
}
