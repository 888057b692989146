package clientapp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import static org.junit.Assert.assertTrue;

/**
 * Starts the program in a JVM of its own, as a user starts it again, for the tests of what a
 * start remembers. With -Dlicence=decline it declines the licence; with -Dlicence=&lt;language&gt;
 * it picks that language in the licence dialog and accepts; without it no licence is expected.
 * Then it prints what the window shows and exits.
 */
public class Driver {

    public static void main(String[] args) throws Exception {
        String licence = System.getProperty("licence");
        MainWindow.main(args);
        try {
            if (licence != null) {
                Gui.waitFor(() -> ((JDialog) Gui.get("licenseDialog")).isShowing());
                if (licence.equals("decline")) {
                    Gui.click("licenseCancel");
                    return;
                }
                Gui.edt(() -> {
                    ((JComboBox) Gui.get("licenseLangBox")).setSelectedItem(licence);
                    ((AbstractButton) Gui.get("licenseBox")).doClick();
                    System.out.println("licenceOk=" + ((AbstractButton) Gui.get("licenseOk")).getText());
                    ((AbstractButton) Gui.get("licenseOk")).doClick();
                    return null;
                });
            }
            Gui.waitFor(() -> MainWindow.mw != null && MainWindow.mw.isShowing());
            System.out.println(Gui.edt(() -> "title=" + MainWindow.mw.getTitle()
                    + "\ntab=" + MainWindow.jTabbedPane1.getSelectedIndex()
                    + "\nfile=" + ((JTextField) Gui.get("curFileLabel")).getText()
                    + "\nserver=" + ((JTextField) Gui.get("s1IPField")).getText()));
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Runs this driver in dir with the system property and arguments given, and returns what it
     * printed; fails unless it ends with status 0 within 30 s.
     */
    static String run(File dir, String licence, String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        if (licence != null) {
            cmd.add("-Dlicence=" + licence);
        }
        cmd.add(Driver.class.getName());
        for (String a : args) {
            cmd.add(a);
        }
        File out = File.createTempFile("driver", ".txt");
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        try {
            assertTrue("the program did not end", p.waitFor(30, TimeUnit.SECONDS));
        } finally {
            p.destroyForcibly();
        }
        String printed = new String(java.nio.file.Files.readAllBytes(out.toPath()), "UTF-8");
        out.delete();
        assertTrue(printed, p.exitValue() == 0);
        return printed;
    }
}
