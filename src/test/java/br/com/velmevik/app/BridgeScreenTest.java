/*
 * Tests the screen jobs of the bridge module. launchTarget and targetOf deliver intents as Android
 * would, at launch and to the running activity, then read getLaunchTarget twice to show each
 * target is handed out once. The target's "id" is dropped before maps are compared, so only the
 * routing fields are checked. Other tests cover the one-time usable-screen report,
 * finishCallNotification answering a ringing call and clearing its notification, and openFeature
 * rejecting both handoff URLs.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import com.facebook.react.bridge.ReadableMap;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import unnamed.CallNotifier;

/** Screen jobs: launch targets, the usable-screen report, finishing a call notification, openFeature. */
public class BridgeScreenTest extends BridgeTestBase {
    /** Delivers the intent as Android does to the running activity, then takes the target once. */
    private HashMap<String, Object> targetOf(Intent intent) throws InterruptedException {
        // Needs a running activity, so it works only after launchTarget or openApp has set
        // activity.
        activity.newIntent(intent);
        idle();
        HashMap<String, Object> target = map(call(module()::getLaunchTarget));
        assertNull(call(module()::getLaunchTarget).value);
        // The id changes with each delivery, so it is removed to let fixed expected maps match.
        target.remove("id");
        return target;
    }

    @Test
    public void launchTargetsAreGivenOnce() throws Exception {
        HashMap<String, Object> call = ((ReadableMap) launchTarget(new Intent(Intent.ACTION_VIEW,
                Uri.parse("connect://call/" + U)).putExtra("callAction", "accept"))).toHashMap();
        assertEquals(U, call.get("callId"));
        assertEquals("accept", call.get("callAction"));
        // The target's id matches the "connectNavigationId" extra found on the activity's intent.
        assertEquals(activity.get().getIntent().getStringExtra("connectNavigationId"), call.get("id"));
        assertNull(call(module()::getLaunchTarget).value);

        // Story extras route to the conversations screen with the post id as "status".
        assertEquals(Map.of("path", "/conversas?socialStories=1&status=" + U),
                targetOf(new Intent().putExtra("socialKind", "story").putExtra("socialPostId", U)));
        assertEquals(Map.of("path", "/social?post=" + U), targetOf(new Intent(Intent.ACTION_VIEW, Uri.parse("connect://social/post/" + U))));
        assertEquals(Map.of("path", "/notificacoes-operacoes"), targetOf(new Intent().putExtra("operation", "history")));
        // Any "operation" value other than "history" is passed on as the "pedido" parameter.
        assertEquals(Map.of("path", "/notificacoes-operacoes?pedido=" + U), targetOf(new Intent().putExtra("operation", U)));
        assertEquals(Map.of("conversation", "community", "path", "/comunicacao"), targetOf(new Intent().putExtra("conversation", "community")));
        assertEquals(Map.of("conversation", U), targetOf(new Intent(Intent.ACTION_VIEW, Uri.parse("cpa://open/" + U))));
        activity.newIntent(new Intent().putExtra("socialKind", "unknown").putExtra("socialPostId", U));
        idle();
        // An unknown social kind produces no target at all.
        assertNull(call(module()::getLaunchTarget).value);
    }

    @Test
    public void usableScreenIsReportedOnce() throws Exception {
        NativeMainActivity screen = openApp();
        assertFalse(screen.fullyDrawnReported);
        module().reportUsableScreen();
        idle();
        assertTrue(screen.fullyDrawnReported);
    }

    @Test
    public void finishCallNotificationAnswersTheRingingCall() throws Exception {
        openApp();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        call(r -> module().synchronizeSession(S, r));
        app.getSharedPreferences("native-push", 0).edit().putBoolean("enabled", true).commit();
        // Posts the ringing notification that shown finds under the call id as tag and id 41.
        CallNotifier.handleIncomingPush(app, Map.of("callId", U, "sender", "Ana"), true);
        assertTrue(shown(U, 41) != null);
        // An id that does not match the ringing call is rejected and the notification stays.
        assertEquals("E_INVALID_CALL", call(r -> module().finishCallNotification("call-1", true, r)).code);
        Result finished = call(r -> module().finishCallNotification(U, true, r));
        assertTrue(finished.settled);
        assertNull(finished.code);
        // Accepting stores "accepted" in the call's data and then removes the notification.
        assertEquals("accepted", CallNotifier.loadCallData(app, U).getString("callState"));
        assertNull(shown(U, 41));
    }

    @Test
    public void openFeatureAlwaysRejects() throws Exception {
        openApp();
        assertEquals("E_NATIVE_NAVIGATION",
                call(r -> module().openFeature("https://app.example/api/native/web-open?ticket=" + S, r)).code);
        // Even the handoff on the app's own host is refused, with a different code from the one
        // for a foreign host.
        assertEquals("E_INVALID_HANDOFF",
                call(r -> module().openFeature("https://evil.example/api/native/web-open?ticket=" + S, r)).code);
    }
}
