/*
 * Delivers a voice search result to its pending callback and keeps navigation intents for later.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.BaseActivityEventListener;

import java.util.ArrayList;

/**
 * Delivers the voice search result and keeps a new intent that names a navigation target for
 * getLaunchTarget.
 */
public final class NavigationListener extends BaseActivityEventListener {
    public final ConnectBridgeModule module;

    public NavigationListener(ConnectBridgeModule module) {
        this.module = module;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SpeechRecognitionLauncher launcher = ConnectBridgeModule.getSearchVoice(module);
        PromiseCallback callback = launcher.callback;
        // Results with another request code, or with no pending call, are ignored.
        if (callback == null || requestCode != launcher.requestCode) return;
        // The pending state is cleared before delivery, so a second result for the same code is
        // ignored.
        launcher.callback = null;
        launcher.activity = null;
        ArrayList<String> results = resultCode == Activity.RESULT_OK && data != null
                ? data.getStringArrayListExtra("android.speech.extra.RESULTS") : null;
        String text = results == null || results.isEmpty() ? null : results.get(0);
        // Cancelled, failed or empty recognition still resolves, with "" instead of null; only the
        // first result is used.
        callback.onResult(text == null ? "" : text);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Intents arriving after invalidation, or naming no target, are dropped.
        if (ConnectBridgeModule.isInvalidated(module) || ConnectBridgeModule.navigationTargetFor(module, intent) == null) return;
        // Locking the module keeps this write from overlapping other synchronized uses of it.
        synchronized (module) {
            ConnectBridgeModule.setPendingNavigation(module, intent);
        }
    }
}
