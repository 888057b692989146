package clientapp;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Talks to the modem on the port chosen in MainWindow.comBox, one command line (ending in CR) and
 * its reply lines (ending in CR LF): the data, then OK, or ERROR when the modem refuses the service
 * password. AT+CGSN gives the IMEI, AT+READ=pass the configuration ("%%%"-joined key=value),
 * AT+WRITE=pass,conf writes it and AT+PASS=old,new changes the service password. Each call opens
 * the port and closes it again; it gives null when no port is chosen, the modem does not answer or
 * refuses, and then wrongpass tells a refusal apart.
 */
public class DeviceConfig {

    public static boolean wrongpass = false;

    public static String getImei() throws InterruptedException {
        return command("AT+CGSN");
    }

    /**
     * The configuration, parsed as loadConfFromFile parses a .tc65 file: entries with no "=" or
     * starting with "=" are skipped. Null when there is no reply or no entry in it.
     */
    public static HashMap<String, String> getConfiguration(String servicePass) throws InterruptedException {
        String reply = command("AT+READ=" + servicePass);
        if (reply == null) {
            return null;
        }
        HashMap<String, String> result = new HashMap<>();
        for (String s : reply.split("%%%")) {
            if (s.indexOf("=") > 0) {
                result.put(s.substring(0, s.indexOf("=")), s.substring(s.indexOf("=") + 1));
            }
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * An empty string when the modem took the configuration.
     */
    public static String setConfiguration(String servicePass, String conf) throws InterruptedException {
        return command("AT+WRITE=" + servicePass + "," + conf);
    }

    public static String setPass(String oldPass, String newPass) throws InterruptedException {
        return command("AT+PASS=" + oldPass + "," + newPass);
    }

    /**
     * Sends the command and gives the reply before OK, trimmed; the modem has 3 s to answer.
     */
    private static String command(String command) throws InterruptedException {
        wrongpass = false;
        // Item 0 of comBox is the blank " ", which means no port is chosen.
        String name = MainWindow.comBox.getSelectedItem().toString().trim();
        if (name.isEmpty()) {
            return null;
        }
        SerialPort port = null;
        try {
            port = (SerialPort) CommPortIdentifier.getPortIdentifier(name).open("clientapp", 2000);
            port.setSerialPortParams(115200, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            InputStream in = port.getInputStream();
            OutputStream out = port.getOutputStream();
            out.write((command + "\r").getBytes("UTF-8"));
            out.flush();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            for (int i = 0; i < 60; i++) {
                Thread.sleep(50);
                while (in.available() > 0) {
                    reply.write(in.read());
                }
                String s = "\r\n" + reply.toString("UTF-8");
                if (s.endsWith("\r\nOK\r\n")) {
                    return s.substring(0, s.length() - 4).trim();
                }
                if (s.endsWith("\r\nERROR\r\n")) {
                    wrongpass = true;
                    return null;
                }
            }
        } catch (NoSuchPortException | PortInUseException | UnsupportedCommOperationException | IOException ex) {
        } finally {
            if (port != null) {
                port.close();
            }
        }
        return null;
    }
}
