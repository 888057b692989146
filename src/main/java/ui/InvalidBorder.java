package ui;

import java.awt.Color;

/**
 * Red rounded border marking a field whose input failed validation. It has the same insets as
 * the plain RoundBorder it replaces, so marking a field does not change its size.
 */
public class InvalidBorder extends RoundBorder {

    private static final Color INVALID_COLOR = new Color(220, 40, 40);

    /**
     * Border for a text field (callers wrap it with their own inner padding).
     */
    public InvalidBorder() {
        super(INVALID_COLOR, true, true);
    }

    /**
     * Border for a combo box when combo is true. Combo boxes use it without extra padding, just
     * like the RoundBorder they normally have, so the look is the same as for a text field.
     */
    public InvalidBorder(boolean combo) {
        super(INVALID_COLOR, true, true);
    }
}
