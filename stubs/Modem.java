/*
 * Stand-in for the modem on a COM port, which these machines lack: a plain program that talks on
 * its standard input and output, which socat attaches to a pseudo-terminal. It answers the
 * client's commands (clientapp.DeviceConfig), one command per line ending in CR or LF, each reply
 * line ending in CR LF:
 *   AT+CGSN                  its IMEI, then OK
 *   AT+READ=<pass>           the configuration it holds ("%%%"-joined key=value), then OK
 *   AT+WRITE=<pass>,<conf>   keeps conf as its configuration, then OK
 *   AT+PASS=<old>,<new>      takes new as its service password, then OK
 * A wrong service password or an unknown command gets ERROR. It holds no configuration until one
 * is written to it.
 *
 * Start:  socat pty,link=/tmp/ttyMODEM,raw,echo=0 EXEC:"java stubs/Modem.java <imei> <service password>",pty,raw,echo=0
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class Modem {

    public static void main(String[] args) throws Exception {
        String imei = args[0];
        String pass = args[1];
        String conf = "";
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        String line;
        while ((line = readLine(in)) != null) {
            if (line.isEmpty()) {
                continue;
            }
            int eq = line.indexOf('=');
            String command = eq > 0 ? line.substring(0, eq) : line;
            String[] a = (eq > 0 ? line.substring(eq + 1) : "").split(",", 2);
            String reply = "ERROR";
            if (command.equals("AT+CGSN")) {
                reply = imei + "\r\nOK";
            } else if (command.equals("AT+READ") && a[0].equals(pass)) {
                reply = conf + "\r\nOK";
            } else if (command.equals("AT+WRITE") && a[0].equals(pass) && a.length == 2) {
                conf = a[1];
                reply = "OK";
            } else if (command.equals("AT+PASS") && a[0].equals(pass) && a.length == 2) {
                pass = a[1];
                reply = "OK";
            }
            out.print(reply + "\r\n");
            out.flush();
        }
    }

    /** The next line, or null when socat has gone. */
    private static String readLine(BufferedReader in) {
        try {
            return in.readLine();
        } catch (IOException ex) {
            return null;
        }
    }
}
