// Stand-in for React Native's com.facebook.react.modules.statusbar.StatusBarModule (style setter).
package com.facebook.react.modules.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarModule {
    /** "dark-content" gives dark icons on a light bar; any other style light icons. */
    public static void setStyle(Activity activity, String style) {
        // Changes the decor view on the calling thread; React Native's StatusBarModule posts this
        // work to the UI thread.
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if ("dark-content".equals(style)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
