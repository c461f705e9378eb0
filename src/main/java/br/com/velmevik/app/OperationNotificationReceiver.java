/*
 * Handles the dismissal broadcast for operation notifications. The event "all" clears every one
 * through OperationNotificationHelper. A UUID event id is removed from the stored items JSON, and
 * the summary notification is rebuilt from what remains. Any other value does nothing. All work
 * holds the OperationNotificationHelper class lock, so it cannot interleave with other code that
 * locks it.
 */
package br.com.velmevik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import unnamed.OperationNotificationHelper;

/** An operation notification ("event" = its event id) or the summary ("all") was dismissed. */
public class OperationNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        synchronized (OperationNotificationHelper.class) {
            if ("all".equals(event)) {
                OperationNotificationHelper.clearOperationNotifications(context, false);
            } else if (OperationNotificationHelper.isUuid(event)) {
                JSONObject items;
                try {
                    // Unreadable JSON makes the code start from an empty object; the removal then
                    // writes "{}" back over the stored value.
                    items = new JSONObject(context.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).getString("items", "{}"));
                } catch (Exception e) {
                    items = new JSONObject();
                }
                items.remove(event);
                // apply updates the in-memory preferences at once and writes them to disk
                // asynchronously.
                context.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).edit().putString("items", items.toString()).apply();
                try {
                    // A failing summary update is swallowed, so the stored removal stands either
                    // way.
                    OperationNotificationHelper.updateSummaryNotification(context, items);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
