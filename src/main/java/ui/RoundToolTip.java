package ui;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;

/**
 * Tool tip drawn with a rounded grey border.
 */
public class RoundToolTip extends JToolTip {

    public RoundToolTip() {
        setBorder(BorderFactory.createCompoundBorder(new RoundBorder(),
                BorderFactory.createEmptyBorder(1, 2, 1, 2)));
    }
}
