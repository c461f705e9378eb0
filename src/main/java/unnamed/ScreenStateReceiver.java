/*
 * Acts only on unlock broadcasts; screen-off intents fail the action check and do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.velmevik.app.InspirationJob;

/**
 * Registered at start for screen off and unlock.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {

    /** On unlock, a daily inspiration that waited for an active user is checked again. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both conditions are needed. The due flag defaults to false, so an unlock with no pending
        // inspiration schedules nothing.
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                && context.getSharedPreferences("daily-inspiration", Context.MODE_PRIVATE).getBoolean("due", false)) {
            InspirationJob.schedule(context);
        }
    }
}
