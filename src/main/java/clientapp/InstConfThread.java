package clientapp;

public class InstConfThread extends Thread {

    public InstConfThread(String servicePass, String conf) {
    }
}
