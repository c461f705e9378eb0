package br.com.velmevik.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import unnamed.BaseReactActivity

open class NativeMainActivity : BaseReactActivity() {

    @JvmField
    var fullyDrawnReported: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply the theme before super.onCreate
        setTheme(R.style.AppTheme)
        // Passing null instead of savedInstanceState means no saved state is restored on
        // recreation.
        super.onCreate(null)
    }

    override fun invokeDefaultOnBackPressed() {
        // Android 11 and older: move the task to the back instead of finishing
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            // moveTaskToBack returns false when this activity is not the task root; the default
            // back handling then runs.
            if (!moveTaskToBack(false)) {
                super.invokeDefaultOnBackPressed()
            }
        } else {
            // Newer versions use the default behavior
            super.invokeDefaultOnBackPressed()
        }
    }

    final override fun onNewIntent(intent: Intent) {
        // Updates getIntent() to the newest intent rather than the launch intent.
        setIntent(intent)
        super.onNewIntent(intent)
    }
}
