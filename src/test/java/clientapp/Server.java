package clientapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Starts the channel server stand-in (stubs/ChannelServer.java) on a free loopback port with the
 * data the test gives, and points the program's settings (serv/serverclient.ini) at it, with a
 * refresh of one second. Call after Gui.fresh() and before Gui.launch().
 */
public class Server {

    /** A user, two online and one offline device (service passwords a1b2, c3d4, e5f6), two new devices and GPRS sessions. */
    static final String[] DATA = {
        "user;admin;admin",
        "device;356789012345670;Boiler house;1;ip;10.0.0.11;5001;+;+79001110001;;08:00-20:00;1234;3;12;TC65i;+;a1b2",
        "device;356789012345671;Pump;0;ip;10.0.0.12;5002;+;+79001110002;;60.10;;3;12;TC65i;-;c3d4",
        "device;356789012345672;Water meter;1;com;COM3;0;-;+79001110003;+79001110004;;;2;5;ATM2;-;e5f6",
        "new;356789012345680;Ab12Cd34;New boiler;+;10.0.0.20:5010;+",
        "new;356789012345681;Ef56Gh78;New meter;-;;-",
        "gprs;356789012345670;2026-11-03 08:00;21;150.5;1;3;12;03.11.2026 20:00:00;1024"};

    private static Process process;
    static int port;

    static void start(String... data) throws Exception {
        File file = File.createTempFile("channel-server", ".txt");
        Files.write(file.toPath(), Arrays.asList(data), StandardCharsets.UTF_8);
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "../classes",
                "../../stubs/ChannelServer.java", "" + port, file.getPath()).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = out.readLine();
        if (line == null || !line.startsWith("listening")) {
            throw new IllegalStateException("the server stand-in did not start: " + line);
        }
        Files.write(new File("serv/serverclient.ini").toPath(),
                Arrays.asList("address=127.0.0.1", "port=" + port, "seconds=1"), StandardCharsets.UTF_8);
    }

    static void stop() throws Exception {
        process.destroy();
        process.waitFor();
    }
}
