package clientapp;

import java.io.File;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void firstStartAsksLicenceThenShowsLogin() throws Exception {
        Gui.start();
        assertTrue(new File("serv/license.ini").exists());
        assertTrue(Gui.edt(() -> MainWindow.loginPanel.isShowing()));
    }
}
