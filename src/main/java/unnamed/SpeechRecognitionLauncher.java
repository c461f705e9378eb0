/*
 * Builds a speech recognition intent with a free-form model, a fixed language tag and prompt, and
 * one result. It also holds the activity, callback and request code of a pending request so cancel
 * can end it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class SpeechRecognitionLauncher {
    public static int defaultRequestCode = 23040;
    public Activity activity;
    public PromiseCallback callback;
    public int requestCode;

    public static Intent createRecognizeIntent() {
        return new Intent("android.speech.action.RECOGNIZE_SPEECH")
                .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                .putExtra("android.speech.extra.LANGUAGE", "pt-BR")
                .putExtra("android.speech.extra.PROMPT", "O que voc\u00ea quer procurar no Connect?")
                .putExtra("android.speech.extra.MAX_RESULTS", 1);
    }

    /** Stops a pending recognition and reports an empty result. */
    public final void cancel() {
        PromiseCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        Activity activity = this.activity;
        int requestCode = this.requestCode;
        // Fields are cleared before finishing, so a repeated cancel returns early and the callback
        // gets its empty result once even if finishActivity throws.
        this.callback = null;
        this.activity = null;
        try {
            activity.finishActivity(requestCode);
        } catch (RuntimeException e) {
            // ignored
        }
        callback.onResult("");
    }
}
