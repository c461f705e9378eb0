/*
 * Two static wrappers that make the same Window.setDecorFitsSystemWindows call, a method present
 * from API 30 on.
 */
package unnamed;

import android.view.Window;

public final class WindowInsetsApi {
    private WindowInsetsApi() {}

    public static void setDecorFitsApi35(Window window, boolean decorFitsSystemWindows) {
        // true keeps content inside the system bars; false lets the window draw behind them and
        // leaves insets to the app.
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }

    public static void setDecorFitsApi30(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
