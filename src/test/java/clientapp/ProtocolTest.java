package clientapp;

import channelserver.Device;
import enums.ConnectionType;
import enums.ServiceMessageType;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import reports.DevicesReportEntry;
import reports.GPRSReportEntry;
import reports.RemoteReportEntry;
import service.ServiceMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules HostConnection's reading rests on: what the server's answers deserialize to, and how
 * the report lines are parsed.
 */
public class ProtocolTest {

    @BeforeClass
    public static void texts() {
        for (int i = 0; i < MainWindow.language.length; i++) {
            MainWindow.language[i] = "L" + i;
        }
    }

    @Test
    public void answersTellMessagesFromDeviceListsAndText() throws Exception {
        ServiceMessage ok = ServiceMessage.Deserialize(new ServiceMessage(ServiceMessageType.DELSET, 3, "+;;".getBytes()).serialize());
        assertEquals(ServiceMessageType.DELSET, ok.getType());
        assertEquals("+;;", new String(ok.getData()));
        ArrayList<Device> list = new ArrayList<>(Arrays.asList(new Device("1", "10.0.0.1", "d", 1, 5000, true, 3,
                true, "+7900", "", "", "", "p", true, false, null, false, 12, "232", "-")));
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(bytes)) {
            oos.writeObject(list);
        }
        try {
            ServiceMessage.Deserialize(bytes.toByteArray());
            fail("a device list is no message");
        } catch (ClassCastException ex) {
            assertEquals("10.0.0.1", Device.deserializeDevices(bytes.toByteArray()).get(0).getIP());
        }
        try {
            ServiceMessage.Deserialize("1;2;3\n".getBytes());
            fail("a report line is no message");
        } catch (StreamCorruptedException ex) {
            // HostConnection reads it as text
        }
    }

    @Test
    public void reportLinesAreParsed() {
        GPRSReportEntry g = new GPRSReportEntry("21;-1.0;03.11.2026 08:00:00;1;3;12;03.11.2026 20:00:00;1024");
        assertEquals("", g.balance);
        assertEquals("03.11.2026 20:00:00", g.disconnected);
        GPRSReportEntry end = new GPRSReportEntry("03.11.2026 20:00:00;99");
        assertEquals("99", end.trafic);
        assertTrue(new GPRSReportEntry(";;;;3;12").isEmpty());

        DevicesReportEntry d = new DevicesReportEntry("01.12.2026 10:00:00;2;1;Pump;1;0;COM3;0;+7900;;;");
        assertEquals(enums.ActionType.EDIT, d.action);
        assertEquals(ConnectionType.COM, d.type);
        assertEquals("COM3, 0", d.address);

        assertEquals("L185", new RemoteReportEntry("0;1;d;5", RemoteReportEntry.UPDATE).result);
        assertEquals("L193", new RemoteReportEntry("0;1;d;2", RemoteReportEntry.CALL).result);
        assertEquals("L195", new RemoteReportEntry("0;1;d;1", RemoteReportEntry.SMS).result);
    }
}
