package clientapp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import jxl.Workbook;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 16 and 18: the devices report (added, edited, deleted) and the GPRS report of a device by
 * months, to Excel and XML.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest {

    @BeforeClass
    public static void start() throws Exception {
        Gui.loggedIn();
    }

    private static void export(String button, File file) throws Exception {
        Gui.click(button);
        Gui.choose("jFileChooser1", file);
        Gui.waitFor(() -> file.length() > 0);
        Thread.sleep(500);
    }

    @Test
    public void a_devicesReport() throws Exception {
        Gui.select(1);
        Gui.click("deleteDevice");
        Gui.waitFor(() -> MainWindow.confirmDialog.isShowing());
        Gui.click("confOk");
        Gui.waitFor(() -> MainWindow.devicesTable.getRowCount() == 2);
        Gui.click("newDevsRadio");
        Gui.click("formReportButton");
        Gui.waitFor(() -> MainWindow.devicesReportDialog.isShowing() && MainWindow.devicesReportTable.getRowCount() == 1);
        assertEquals(MainWindow.language[83], Gui.edt(() -> MainWindow.devicesReportTable.getValueAt(0, 1)));
        assertEquals("356789012345671", Gui.edt(() -> MainWindow.devicesReportTable.getValueAt(0, 2)));
        assertEquals("10.0.0.12:5002", Gui.edt(() -> MainWindow.devicesReportTable.getValueAt(0, 6)));
        File xls = new File("devices-report.xls");
        export("excelDevicesReportButton", xls);
        assertEquals("Pump", Workbook.getWorkbook(xls).getSheet(0).getCell(3, 1).getContents());
        File xml = new File("devices-report.xml");
        export("xmlDevicesReportButton", xml);
        assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains("Pump"));
    }

    @Test
    public void b_gprsReportByMonths() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Gui.select(0);
        Gui.edt(() -> {
            ((JXDatePicker) Gui.get("firstDateField1")).setDate(f.parse("2026-11-20"));
            ((JXDatePicker) Gui.get("secondDateField1")).setDate(f.parse("2026-11-21"));
            return null;
        });
        Gui.click("formReportButton1");
        Gui.waitFor(() -> MainWindow.gprsReportDialog.isShowing() && MainWindow.gprsTable.getRowCount() == 1);
        assertEquals("150.5", Gui.edt(() -> MainWindow.gprsTable.getValueAt(0, 1)));
        assertEquals("3.12", Gui.edt(() -> MainWindow.gprsTable.getValueAt(0, 4)));
        assertEquals("1024", Gui.edt(() -> MainWindow.gprsTable.getValueAt(0, 6)));
        File xls = new File("gprs.xls");
        export("gprsToExcelButton", xls);
        assertEquals("21", Workbook.getWorkbook(xls).getSheet(0).getCell(0, 1).getContents());
        File xml = new File("gprs.xml");
        export("gprsToXmlButton", xml);
        assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains("1024"));
    }
}
