/*
 * Checks the language switch by gathering every Cyrillic text in all open windows: cyrillic reads
 * each window's title and walks its component tree, and add keeps only texts with a letter from
 * U+0400 to U+04FF. The first test works in the working directory and then starts the program
 * again through Driver, with the licence already accepted there and the choice in
 * lang/selected.ini; the second runs Driver in a temporary copy where the licence is still to
 * accept.
 */
package clientapp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;
import org.apache.commons.io.FileUtils;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the devices tab: the language box switches every text, the new devices table's
 * headers too, and the choice is kept.
 */
public class LanguageTest {

    /** The texts of all windows of the program that are in Cyrillic letters. */
    static List<String> cyrillic() throws Exception {
        return Gui.edt(() -> {
            List<String> l = new ArrayList<>();
            for (Window w : Window.getWindows()) {
                // Windows that are neither frames nor dialogs give an empty title, which add
                // drops.
                add(l, w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "");
                walk(w, l);
            }
            return l;
        });
    }

    private static void walk(Component c, List<String> l) {
        if (c instanceof JLabel) {
            add(l, ((JLabel) c).getText());
        } else if (c instanceof AbstractButton) {
            add(l, ((AbstractButton) c).getText());
        } else if (c instanceof JTextComponent) {
            add(l, ((JTextComponent) c).getText());
        } else if (c instanceof JTabbedPane) {
            for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) {
                add(l, ((JTabbedPane) c).getTitleAt(i));
            }
        } else if (c instanceof JComboBox && c != Gui.get("languageBox1") && c != Gui.get("licenseLangBox")) {
            for (int i = 0; i < ((JComboBox) c).getItemCount(); i++) {
                add(l, String.valueOf(((JComboBox) c).getItemAt(i)));
            }
        }
        // Labels and buttons are containers too, so every component is searched further, whichever
        // branch it took.
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                walk(k, l);
            }
        }
    }

    private static void add(List<String> l, String text) {
        // (?s) lets . match line breaks, so a Cyrillic letter on any line of the text counts;
        // matches needs the whole text, hence .* on both sides.
        if (text != null && text.matches("(?s).*[\u0400-\u04FF].*")) {
            l.add(text);
        }
    }

    @Test
    public void everyTextChangesAndTheChoiceIsKept() throws Exception {
        Gui.fresh();
        Server.start(Server.DATA);
        Gui.launch();
        // Before the switch the windows show over 100 Cyrillic texts; after it, none.
        assertTrue(cyrillic().size() > 100);
        Gui.edt(() -> {
            ((JComboBox) Gui.get("languageBox1")).setSelectedItem("english");
            return null;
        });
        assertEquals(new ArrayList<String>(), cyrillic());
        // the new devices tab, shown after the login, has the headers of the chosen language
        Gui.login();
        Gui.waitFor(() -> MainWindow.newDevsTable.getColumnName(4).equals(MainWindow.language[206])
                && MainWindow.newDevsTable.getColumnModel().getColumn(4).getPreferredWidth() == 299);
        assertEquals("english", new String(Files.readAllBytes(new File("lang/selected.ini").toPath()), "UTF-8").trim());
        String next = Driver.run(new File("."), null);
        assertTrue(next, next.contains("title=Dispatcher 1.5.3\n"));
    }

    @Test
    public void aBlankLineInALanguageFileIsAnEmptyText() throws Exception {
        File dir = LicenceTest.freshApp();
        File english = new File(dir, "lang/english.ini");
        List<String> lines = Files.readAllLines(english.toPath());
        // Index 96 is the 97th line, emptied; the program must still start with that file and show
        // its title.
        lines.set(96, "");
        Files.write(english.toPath(), lines);
        Files.write(new File(dir, "lang/selected.ini").toPath(), "english".getBytes("UTF-8"));
        String started = Driver.run(dir, "english");
        assertTrue(started, started.contains("title=Dispatcher 1.5.3\n"));
        FileUtils.deleteDirectory(dir);
    }
}
