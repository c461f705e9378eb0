/*
 * Tests the notification jobs that share one enable slot on the bridge module. enable starts
 * enableNotifications, checks that the activity asked only for POST_NOTIFICATIONS, answers the
 * dialog and returns the settled Result. The tests show a grant leading to a token fetch, a denial
 * freeing the slot, a session change ending a pending enable, and markRegistered needing both a
 * session and a token before refresh reports the notifications as enabled.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import com.google.firebase.messaging.FirebaseMessaging;
import org.junit.Test;

/** Notification jobs: enable (permission, token), refresh, mark registered, and the single enable slot. */
public class BridgeNotificationTest extends BridgeTestBase {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    /** Enables with the permission dialog answered as given; returns the settled call. */
    private Result enable(int grant) throws InterruptedException {
        Result enabled = new Result();
        module().enableNotifications(enabled);
        idle();
        var asked = shadowOf(activity.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        // The request code must match what the activity answers, or answerPermissions would not
        // reach this enable flow.
        assertEquals(33141, asked.requestCode);
        // Nothing settles until the dialog is answered.
        assertFalse(enabled.settled);
        answerPermissions(activity.get(), grant);
        return enabled.await();
    }

    @Test
    public void enableAsksPermissionThenFetchesTheToken() throws Exception {
        openApp();
        call(r -> module().synchronizeSession(S, r));
        String token = FirebaseMessaging.getInstance().blockingGetToken();
        // enabled stays false after enabling; only markRegistered turns it on.
        assertFields(enable(GRANTED), "pushToken", token, "granted", true, "ready", true, "enabled", false);
        assertEquals(token, app.getSharedPreferences("native-push", 0).getString("token", ""));
    }

    @Test
    public void deniedPermissionRejectsAndFreesTheSlot() throws Exception {
        openApp();
        assertEquals("E_NOTIFICATION_PERMISSION", enable(DENIED).code);
        // A null code means the second enable resolved, which shows the denial freed the slot.
        assertNull(enable(GRANTED).code);
    }

    @Test
    public void onlyOneEnableRunsAndASessionChangeEndsIt() throws Exception {
        openApp();
        Result first = new Result();
        module().enableNotifications(first);
        idle();
        // refreshNotifications shares the slot held by the pending enable, so it is refused as
        // busy.
        assertEquals("E_NOTIFICATION_BUSY", call(module()::refreshNotifications).code);
        assertFalse(first.settled);
        call(r -> module().synchronizeSession(S, r));
        assertEquals("E_SESSION_CHANGED", first.code);
        // The dialog's late answer belongs to the ended flow and settles nothing more.
        answerPermissions(activity.get(), DENIED);
        idle();
        assertEquals("E_SESSION_CHANGED", first.code);
        assertNull(first.value);
        assertNull(enable(GRANTED).code);
    }

    @Test
    public void markRegisteredNeedsSessionAndTokenThenRefreshWorks() throws Exception {
        openApp();
        // With nothing enabled yet, refresh is refused before any session exists.
        assertEquals("E_NOTIFICATION_DISABLED", call(module()::refreshNotifications).code);
        call(r -> module().synchronizeSession(S, r));
        // A session alone is not enough: without a token from enable, markRegistered fails.
        assertEquals("E_PUSH_REGISTRATION", call(module()::markRegistered).code);
        enable(GRANTED);
        assertFields(call(module()::markRegistered), "enabled", true);
        assertFields(call(module()::refreshNotifications), "pushToken", FirebaseMessaging.getInstance().blockingGetToken(), "enabled", true);
    }
}
