package ui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a web address in the system browser.
 */
public class BareBonesBrowserLaunch {

    private static final String[] BROWSERS = {"xdg-open", "x-www-browser", "firefox", "chromium"};

    /**
     * Uses java.awt.Desktop when it can browse, otherwise the usual command of the platform.
     * Failures are only printed.
     */
    public static void openURL(String url) {
        try {
            if (Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            // fall through to the platform commands
        }
        String os = System.getProperty("os.name", "").toLowerCase();
        try {
            if (os.startsWith("windows")) {
                Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
            } else if (os.startsWith("mac")) {
                Runtime.getRuntime().exec(new String[] {"open", url});
            } else {
                Exception last = null;
                for (int i = 0; i < BROWSERS.length; i++) {
                    try {
                        Runtime.getRuntime().exec(new String[] {BROWSERS[i], url});
                        return;
                    } catch (Exception e) {
                        last = e;
                    }
                }
                throw new Exception("No browser could be started", last);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
