package clientapp;

import java.util.HashMap;

public class DeviceConfig {

    public static boolean wrongpass = false;

    public static String getImei() throws InterruptedException {
        return null;
    }

    public static HashMap<String, String> getConfiguration(String servicePass) throws InterruptedException {
        return null;
    }

    public static String setConfiguration(String servicePass, String conf) throws InterruptedException {
        return null;
    }

    public static String setPass(String oldPass, String newPass) throws InterruptedException {
        return null;
    }
}
