/*
 * Creates an operator in the operator dialog, first with invalid fields that are marked and keep
 * the dialog open, then with valid ones that write oper/Tele2.ini. The new operator is then chosen
 * in the form and a random server password is generated. The saved .tc65 file must carry the
 * operator's APN and that password.
 */
package clientapp;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import org.junit.Test;

import static clientapp.ConfFormTest.choose;
import static clientapp.ConfFormTest.press;
import static clientapp.ConfFormTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new operator joins the list and is kept; the random server password passes the
 * form's validation.
 */
public class OperatorTest {

    @Test
    public void newOperatorAndRandomPasswordGoIntoTheSavedConfiguration() throws Exception {
        Gui.start();
        Gui.click("operCreateButton");
        Gui.waitFor(() -> ((JDialog) Gui.get("operCreateDialog")).isShowing());
        // Fields come in pairs of name and text; all three values fail: "12ab" is no balance code,
        // the name is blank, the APN empty.
        type("balNumberField", "12ab", "opNameField", " ", "opApnField", "");
        press("opCreateButton");
        assertTrue(Gui.edt(() -> Gui.marked("balNumberField", "opNameField", "opApnField")
                && ((JDialog) Gui.get("operCreateDialog")).isShowing()));
        // Login and password may be empty; they are written as "username=" and "password=".
        type("balNumberField", "*105#", "opNameField", "Tele2", "opApnField", "internet.tele2.ru",
                "opLoginField", "", "opPassField", "");
        press("opCreateButton");
        Gui.waitFor(() -> !((JDialog) Gui.get("operCreateDialog")).isShowing());
        assertEquals(Arrays.asList("balance=*105#", "apn=internet.tele2.ru", "username=", "password="),
                Files.readAllLines(new File("oper/Tele2.ini").toPath()));

        // Reading back Tele2 shows the new operator is among the box's items.
        assertEquals("Tele2", Gui.edt(() -> {
            ((JComboBox) Gui.get("operatorNameBox")).setSelectedItem("Tele2");
            return ((JComboBox) Gui.get("operatorNameBox")).getSelectedItem();
        }));
        press("randomBox");
        // Address and port are filled so the form passes validation and the save goes through.
        type("genServIPField", "10.0.0.1", "genServPortField", "5000");
        File f = new File("random.tc65").getAbsoluteFile();
        choose("saveConfFileButton", "saveConfFCh", f);
        String saved = ConfFormTest.entries(f);
        // The saved text is the assertion message, shown when the check fails.
        assertTrue(saved, saved.contains("%%%apn1=internet.tele2.ru%%%")
                && saved.contains("%%%password=" + MainWindow.serverPassField.getText() + "%%%")
                && MainWindow.serverPassField.getText().length() >= 4);
    }
}
