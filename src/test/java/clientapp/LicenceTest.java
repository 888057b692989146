package clientapp;

import java.io.File;
import java.nio.file.Files;
import org.apache.commons.io.FileUtils;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * At the first start: the licence agreement and the language chosen in it, each
 * start in a JVM of its own (Driver) in a fresh copy of app/.
 */
public class LicenceTest {

    static File freshApp() throws Exception {
        File dir = Files.createTempDirectory("app").toFile();
        FileUtils.copyDirectory(new File("../../app"), dir);
        return dir;
    }

    @Test
    public void declineEndsTheProgram() throws Exception {
        File dir = freshApp();
        Driver.run(dir, "decline");
        assertFalse(new File(dir, "serv/license.ini").exists());
        FileUtils.deleteDirectory(dir);
    }

    @Test
    public void languageChosenInTheLicenceIsKeptAndTheAcceptIsRemembered() throws Exception {
        File dir = freshApp();
        String first = Driver.run(dir, "english");
        assertTrue(new File(dir, "serv/license.ini").exists());
        assertTrue(first, first.contains("licenceOk=Continue\n") && first.contains("title=Dispatcher 1.5.3\n"));
        String next = Driver.run(dir, null);
        assertTrue(next, next.contains("title=Dispatcher 1.5.3\n"));
        FileUtils.deleteDirectory(dir);
    }
}
