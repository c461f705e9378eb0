/*
 * Tests how one getCurrentLocation request ends and how location sharing drives its notice. locate
 * starts a request and returns its Result without waiting, so a test can check it is still pending
 * before acting. The test then feeds a simulated fix, advances the main looper's clock, cancels,
 * changes the session, pauses the activity or turns location off, and checks the code the request
 * settles with. A further test shows a denied permission dialog rejecting the request and a
 * granted one restarting it. The last test shows the notice with id 2311 posted and removed as the
 * session list changes.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import standin.Device;

/** getCurrentLocation and its ends (fix, timeout, cancel, pause, session change, permission), and the location notice. */
public class BridgeLocationTest extends BridgeTestBase {
    private Result locate(String requestId) {
        Result located = new Result();
        // Only the main looper is idled, not awaited, so the Result may still be pending when
        // returned.
        module().getCurrentLocation(requestId, located);
        idle();
        return located;
    }

    private static Location fix() {
        // These values are what assertFields expects back: 12f accuracy reads as 12.0 and
        // 1_700_000_000_000L ms as 1.7e12.
        return Device.fix(LocationManager.NETWORK_PROVIDER, -23.55, -46.63, 12f, 1_700_000_000_000L);
    }

    @Test
    public void aFixResolvesAndOnlyOneRequestRuns() throws Exception {
        openApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Device.enableLocation(app, true);
        Result located = locate("req_1");
        // While req_1 is pending, a second well-formed id gets E_LOCATION_BUSY and an id with a
        // space and "!" gets E_LOCATION_REQUEST.
        assertEquals("E_LOCATION_BUSY", locate("req_2").code);
        assertEquals("E_LOCATION_REQUEST", locate("bad id!").code);
        // Neither rejected call disturbs the pending request.
        assertFalse(located.settled);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix());
        idle();
        assertFields(located.await(), "latitude", -23.55, "longitude", -46.63, "accuracy", 12.0, "timestamp", 1.7e12);
        // The fix freed the single slot, so req_3 starts and stays pending instead of being
        // refused as busy.
        assertFalse(locate("req_3").settled);
    }

    @Test
    public void aRequestEndsOnTimeoutCancelSessionChangePauseAndDisable() throws Exception {
        openApp();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Device.enableLocation(app, true);
        Result timedOut = locate("req_1");
        // Twenty seconds of main-looper time passes the request's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("E_LOCATION_TIMEOUT", timedOut.code);

        Result cancelled = locate("req_2");
        // Cancelling an id that is not running still settles that cancel call and leaves req_2
        // pending.
        assertTrue(call(r -> module().cancelCurrentLocation("req_9", r)).settled);
        assertFalse(cancelled.settled);
        call(r -> module().cancelCurrentLocation("req_2", r));
        assertEquals("E_LOCATION_CANCELLED", cancelled.code);

        Result changed = locate("req_3");
        call(r -> module().synchronizeSession(S, r));
        assertEquals("E_SESSION_CHANGED", changed.await().code);

        Result paused = locate("req_4");
        // Pausing the activity ends a pending request with E_LOCATION_BACKGROUND; the resume that
        // follows is needed before req_5 can start.
        activity.pause();
        idle();
        assertEquals("E_LOCATION_BACKGROUND", paused.code);
        activity.resume();
        idle();
        Result disabled = locate("req_5");
        Device.enableLocation(app, false);
        idle();
        assertEquals("E_LOCATION_DISABLED", disabled.code);
        // With location off, a new request is refused at once with the same code.
        assertEquals("E_LOCATION_DISABLED", locate("req_6").code);
    }

    @Test
    public void withoutPermissionTheActivityAsksAndAGrantRestarts() throws Exception {
        openApp();
        Device.enableLocation(app, true);
        Result denied = locate("req_1");
        answerPermissions(activity.get(), PackageManager.PERMISSION_DENIED);
        idle();
        assertEquals("E_LOCATION_PERMISSION", denied.code);

        Result granted = locate("req_2");
        answerPermissions(activity.get(), PackageManager.PERMISSION_GRANTED);
        idle();
        // After the grant the request starts over and waits for a fix instead of settling.
        assertFalse(granted.settled);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix());
        idle();
        assertFields(granted.await(), "latitude", -23.55);
    }

    @Test
    public void locationSharingShowsAndRemovesTheNotice() throws Exception {
        openApp();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        call(r -> module().synchronizeSession(S, r));
        // One session whose expiresAt lies an hour (3_600_000 ms) ahead, so it counts as active.
        String active = "{\"sessions\":[{\"id\":\"" + U + "\",\"context\":\"" + U + "\",\"expiresAt\":"
                + (System.currentTimeMillis() + 3_600_000L) + "}]}";
        assertEquals(true, call(r -> module().updateLocationSharing(active, r)).value);
        assertNotNull(shown(null, 2311));
        // A session entry missing its context and expiry is rejected with E_LOCATION_NOTICE.
        assertEquals("E_LOCATION_NOTICE", call(r -> module().updateLocationSharing("{\"sessions\":[{\"id\":\"x\"}]}", r)).code);
        // An empty list resolves false and removes the notice posted above.
        assertEquals(false, call(r -> module().updateLocationSharing("{\"sessions\":[]}", r)).value);
        assertNull(shown(null, 2311));
    }
}
