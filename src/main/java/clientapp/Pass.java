package clientapp;

import java.security.SecureRandom;

/**
 * Generates random passwords.
 */
public class Pass {

    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns a random password of ASCII letters and digits whose length is between min and max
     * inclusive. If max is less than min, the length is min.
     */
    public static String generate(int min, int max) {
        int length = min;
        if (max > min) {
            length += RANDOM.nextInt(max - min + 1);
        }
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
