package ui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a web address in the system browser.
 */
public class BareBonesBrowserLaunch {

    /**
     * Uses java.awt.Desktop when it can browse, otherwise xdg-open. Failures are only printed.
     */
    public static void openURL(String url) {
        try {
            if (Desktop.isDesktopSupported()
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else {
                Runtime.getRuntime().exec(new String[] {"xdg-open", url});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
