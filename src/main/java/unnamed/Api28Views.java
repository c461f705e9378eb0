/*
 * Marks a text view as focusable by screen readers; setScreenReaderFocusable needs API 28.
 */
package unnamed;

import android.widget.TextView;

public final class Api28Views {
    private Api28Views() {}

    public static void markAccessible(TextView view) {
        view.setScreenReaderFocusable(true);
    }
}
