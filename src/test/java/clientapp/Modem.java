package clientapp;

import java.io.File;

/**
 * Starts the modem stand-in (stubs/Modem.java) behind socat on a pseudo-terminal linked in the
 * temp directory, and lists that link as the program's serial port. Call before Gui.launch().
 */
public class Modem {

    static String link;

    static void start(String imei, String pass) throws Exception {
        // gnu.io locks the port by the link's name (/var/lock/LCK..<name>), so the name is unique,
        // and aborts the JVM on port names over 53 characters, so the path is short.
        File file = File.createTempFile("tty", "");
        file.delete();
        link = file.getPath();
        Process socat = new ProcessBuilder("socat", "pty,link=" + link + ",raw,echo=0", "EXEC:"
                + System.getProperty("java.home") + "/bin/java ../../stubs/Modem.java " + imei + " " + pass
                + ",pty,raw,echo=0").redirectErrorStream(true).redirectOutput(new File("modem.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
        Gui.waitFor(() -> new File(link).exists());
        System.setProperty("gnu.io.rxtx.SerialPorts", link);
    }
}
