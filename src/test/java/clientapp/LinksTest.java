package clientapp;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

/**
 * The vendor links in the corners of the tabs hand their address to the system browser,
 * here the stand-in src/test/bin/xdg-open, which the program starts when Java cannot browse.
 */
public class LinksTest {

    @Test
    public void eachLinkOpensItsAddress() throws Exception {
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        Gui.start();
        File browsed = new File("browsed.txt");
        List<String> links = Arrays.asList("radiofidLabel", "radiofidLabel1", "radiofidLabel2", "radiofidLabel3",
                "irzLabel", "irzLabel1", "irzLabel2", "irzLabel3");
        for (String name : links) {
            browsed.delete();
            Gui.edt(() -> {
                // the click goes to what lies on top at the link, before the login too
                JLabel l = Gui.get(name);
                Component top = SwingUtilities.getDeepestComponentAt(l.getParent(), l.getX() + 5, l.getY() + 5);
                top.dispatchEvent(new MouseEvent(top, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
                return null;
            });
            Gui.waitFor(() -> browsed.length() > 0);
            String url = "http://" + ((JLabel) Gui.get(name)).getText() + "/";
            assertEquals(name, Arrays.asList(url), Files.readAllLines(browsed.toPath()));
        }
    }
}
