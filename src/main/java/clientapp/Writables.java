/*
 * On Windows, keeps the application's writable files in a fixed folder under ALLUSERSPROFILE, with
 * acc, lang, oper, pass and serv subfolders. needImportWritables decides whether files in the
 * working directory still have to be moved there, and importWritables copies them and deletes the
 * local copies. On other systems getAppDir returns "" and no import is reported.
 */
package clientapp;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class Writables {

    public static String getAppDir() {
        // Any os.name containing "WIN" in any case counts as Windows.
        if (System.getProperty("os.name").toUpperCase().contains("WIN")) {
            String path = System.getenv("ALLUSERSPROFILE") + "\\iRZ_Dispatcher\\";
            File dir = new File(path);
            // The subfolders are created only together with a new top folder. If the top folder
            // already exists, they are not checked.
            if (!dir.exists()) {
                dir.mkdir();
                createWritableStructure();
            }
            return path;
        }
        return "";
    }

    public static boolean needImportWritables() {
        if (!System.getProperty("os.name").toUpperCase().contains("WIN")) {
            return false;
        }
        String path = System.getenv("ALLUSERSPROFILE") + "\\iRZ_Dispatcher\\";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
            createWritableStructure();
            // A folder created just now cannot hold imported.ini, so only the presence of
            // serv\license.ini, relative to the working directory, decides the answer.
            return new File("serv\\license.ini").exists();
        }
        // An import is needed when the license file is present locally and the imported.ini marker
        // is absent from the shared folder.
        return new File("serv\\license.ini").exists() && !new File(path + "imported.ini").exists();
    }

    private static void createWritableStructure() {
        String path = System.getenv("ALLUSERSPROFILE") + "\\iRZ_Dispatcher\\";
        new File(path + "acc").mkdir();
        new File(path + "lang").mkdir();
        new File(path + "oper").mkdir();
        new File(path + "pass").mkdir();
        new File(path + "serv").mkdir();
    }

    public static void importWritables() throws IOException {
        String path = System.getenv("ALLUSERSPROFILE") + "\\iRZ_Dispatcher\\";

        // Each source is copied before it is deleted, so an IOException from a copy leaves that
        // source and all later ones in place.
        File acc = new File("acc");
        if (acc.exists()) {
            FileUtils.copyDirectory(acc, new File(path + "acc"));
            FileUtils.deleteQuietly(acc);
        }

        // From lang, only selected.ini is moved, not the whole folder.
        File lang = new File("lang\\selected.ini");
        if (lang.exists()) {
            FileUtils.copyFile(lang, new File(path + "lang\\selected.ini"));
            FileUtils.deleteQuietly(lang);
        }

        File oper = new File("oper");
        if (oper.exists()) {
            FileUtils.copyDirectory(oper, new File(path + "oper"));
            FileUtils.deleteQuietly(oper);
        }

        File pass = new File("pass");
        if (pass.exists()) {
            FileUtils.copyDirectory(pass, new File(path + "pass"));
            FileUtils.deleteQuietly(pass);
        }

        File serv = new File("serv");
        if (serv.exists()) {
            FileUtils.copyDirectory(serv, new File(path + "serv"));
            // Unlike the other folders, serv is copied whole but kept locally. Only these two
            // files are removed, so serv\license.ini stays in the working directory.
            FileUtils.deleteQuietly(new File("serv\\serverclient.ini"));
            FileUtils.deleteQuietly(new File("serv\\lastuser.ini"));
        }
    }
}
