/*
 * Drives the device table after Gui.loggedIn has copied a fresh app/, started the server with
 * Server.DATA, launched the program and logged in as admin. The tests run in name order on that
 * one program and its files, so each sees what the earlier ones left: a_ clears a search setting
 * for good, c_ stores passwords, and e_ expects three rows and leaves two.
 */
package clientapp;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import jxl.Workbook;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * On the device table: search, the list to Excel, delete, call and the
 * service passwords.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DevicesTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.loggedIn();
    }

    /**
     * Posts the text as an action of the search field on the event thread, then waits 300 ms so
     * the search has selected its rows before they are read; the result holds view indices, empty
     * when nothing matched.
     */
    private static int[] search(String text) throws Exception {
        Gui.edt(() -> {
            ((JTextField) Gui.get("searchField")).setText(text);
            ((JTextField) Gui.get("searchField")).postActionEvent();
            return null;
        });
        Thread.sleep(300);
        return Gui.edt(() -> MainWindow.devicesTable.getSelectedRows());
    }

    @Test
    public void a_searchFindsByTheSearchSettings() throws Exception {
        // With the starting settings "pump" selects only row 1 and the number only row 2.
        assertArrayEquals(new int[] {1}, search("pump"));
        assertArrayEquals(new int[] {2}, search("+79001110004"));
        // The settings open on a mouse release, not an action, so Gui.release sends one; clearing
        // descrCheck and saving must reach ParseFiles.getSearch()[1] before "pump" selects
        // nothing.
        Gui.release("searchSetButton");
        Gui.waitFor(() -> ((JCheckBox) Gui.get("descrCheck")).isShowing());
        Gui.edt(() -> {
            ((JCheckBox) Gui.get("descrCheck")).setSelected(false);
            return null;
        });
        Gui.click("saveSearchSet");
        Gui.waitFor(() -> !ParseFiles.getSearch()[1]);
        assertArrayEquals(new int[0], search("pump"));
    }

    @Test
    public void b_currentListToExcel() throws Exception {
        File file = new File("devices.xls");
        Gui.release("saveCurStateIc");
        Gui.choose("jFileChooser1", file);
        // A length above 0 can come while the export is still writing, so the pause lets the file
        // be complete before jxl reads column 0 of row 3.
        Gui.waitFor(() -> file.length() > 0);
        Thread.sleep(500);
        assertEquals("356789012345672", Workbook.getWorkbook(file).getSheet(0).getCell(0, 3).getContents());
    }

    @Test
    public void c_servicePasswordsAreStoredAndDeleted() throws Exception {
        Gui.select(0, 2);
        Gui.click("setPass");
        Gui.waitFor(() -> ((JPasswordField) Gui.get("jPasswordField1")).isShowing());
        Gui.edt(() -> {
            ((JPasswordField) Gui.get("jPasswordField1")).setText("12");
            return null;
        });
        // doClick runs inside the awaited call, so the border is read after the save has checked
        // "12"; the field is marked and the dialog stays open for the next value.
        Gui.edt(() -> {
            ((javax.swing.AbstractButton) Gui.get("passSaveButton")).doClick();
            return null;
        });
        assertEquals(true, Gui.marked("jPasswordField1"));
        Gui.edt(() -> {
            ((JPasswordField) Gui.get("jPasswordField1")).setText("a1b2");
            return null;
        });
        Gui.click("passSaveButton");
        Gui.waitFor(() -> !((JPasswordField) Gui.get("jPasswordField1")).isShowing());
        // Both selected devices get the password; the unselected one at model row 1 gets none.
        assertArrayEquals(new String[] {"a1b2", null, "a1b2"},
                ParseFiles.getServicePass(new String[] {"356789012345670", "356789012345671", "356789012345672"}));
        Gui.select(2);
        Gui.click("setPass");
        Gui.waitFor(() -> ((JPasswordField) Gui.get("jPasswordField1")).isShowing());
        // With delPassBox set, saving clears the password of the device at model row 2.
        Gui.click("delPassBox");
        Gui.click("passSaveButton");
        Gui.waitFor(() -> !((JPasswordField) Gui.get("jPasswordField1")).isShowing());
        assertNull(ParseFiles.getServicePass(new String[] {"356789012345672"})[0]);
    }

    @Test
    public void d_callShowsItsReportByItself() throws Exception {
        Gui.select(0, 1);
        Gui.click("callDevice");
        // Two selected devices give two report rows; the texts are compared with entries of
        // MainWindow.language, not fixed words.
        Gui.waitFor(() -> MainWindow.remoteDialog.isShowing() && MainWindow.remoteReportTable.getRowCount() == 2);
        JTable t = MainWindow.remoteReportTable;
        assertEquals(MainWindow.language[197], Gui.edt(() -> MainWindow.remoteDialog.getTitle()));
        assertEquals(MainWindow.language[112], Gui.edt(() -> t.getValueAt(0, 3)));
        assertEquals(MainWindow.language[193], Gui.edt(() -> t.getValueAt(1, 3)));
        Gui.edt(() -> {
            MainWindow.remoteDialog.setVisible(false);
            return null;
        });
    }

    @Test
    public void e_deleteAsksThenRemovesFromTheServer() throws Exception {
        Gui.select(1);
        Gui.click("deleteDevice");
        Gui.waitFor(() -> MainWindow.confirmDialog.isShowing());
        Gui.click("confCancel");
        // The pause gives a cancelled delete time to show in the table, if it would, before the
        // count is read.
        Thread.sleep(1500);
        assertEquals(3, (int) Gui.edt(() -> MainWindow.devicesTable.getRowCount()));
        Gui.select(1);
        Gui.click("deleteDevice");
        Gui.waitFor(() -> MainWindow.confirmDialog.isShowing());
        Gui.click("confOk");
        Gui.waitFor(() -> MainWindow.devicesTable.getRowCount() == 2);
        // A further pause after the drop to 2 lets any later change of the table come in before
        // the count and containsIMEI are checked.
        Thread.sleep(1500);
        assertEquals(2, (int) Gui.edt(() -> MainWindow.devicesTable.getRowCount()));
        assertFalse(Gui.edt(() -> ((DeviceTableModel) MainWindow.devicesTable.getModel()).containsIMEI("356789012345671")));
    }

    @Test
    public void f_ctrlRightClickWithNothingSelectedOpensTheMenu() throws Exception {
        JPopupMenu menu = Gui.get("rPopUp");
        Gui.edt(() -> {
            MainWindow.devicesTable.clearSelection();
            // Ctrl, the right button and popupTrigger true on an empty selection; the popup must
            // still open.
            MainWindow.devicesTable.dispatchEvent(new MouseEvent(MainWindow.devicesTable, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        assertTrue(Gui.edt(() -> menu.isShowing()));
        Gui.edt(() -> {
            menu.setVisible(false);
            return null;
        });
    }
}
