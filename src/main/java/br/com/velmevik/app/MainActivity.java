/*
 * Tracks whether this web-view activity is in the resumed state. resumed is set after the base
 * onResume and cleared before the base onPause. The other public fields are not touched here.
 */
package br.com.velmevik.app;

import android.app.Activity;
import android.webkit.WebView;

import unnamed.LaunchGuard;

/** The web-view activity whose post-resume step is ReactTask kind 13. Not launched by the app. */
public class MainActivity extends Activity {
    public Runnable pendingRunnable;
    public boolean resumed;
    public final LaunchGuard launchGuard = new LaunchGuard();
    public WebView webView;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }
}
