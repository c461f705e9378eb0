/*
 * Tests the session jobs of the bridge module and the guards that stop work started before a
 * session change or after the bridge closes. synchronizeSession stores the session, resets
 * "enabled" and schedules InspirationJob, while a malformed value leaves the stored one in place.
 * Calls queued before a synchronize give up once it has run, photo caching only writes for the
 * session currently stored, and clearSession removes the session, the token and the enabled flag.
 * After the React context is destroyed, the pending enable ends, write calls are refused and reads
 * return empty defaults.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.job.JobScheduler;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import unnamed.ReactHost;

/** Session jobs: status, synchronize, read, photo cache, clear, and the epoch guards they rest on. */
public class BridgeSessionTest extends BridgeTestBase {
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences prefs(String name) { return app.getSharedPreferences(name, 0); }

    @Test
    public void statusReportsStoredStateAndVersion() throws Exception {
        openApp();
        prefs("native-push").edit().putString("token", "tok-1").putBoolean("enabled", true).commit();
        assertFields(call(module()::status), "pushToken", "tok-1", "enabled", true, "granted", false,
                "versionCode", 69, "versionName", "1.0.68");
    }

    @Test
    public void synchronizeSessionStoresTheValueAndAMalformedOneChangesNothing() throws Exception {
        openApp();
        prefs("native-push").edit().putBoolean("enabled", true).commit();
        // Synchronizing resets "enabled" to false even though it was stored as true.
        assertFields(call(r -> module().synchronizeSession(S, r)), "enabled", false);
        assertEquals(S, call(module()::readLegacySession).value);
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(InspirationJob.JOB_ID));
        // Dropping the first character and adding "!" makes the value malformed; it is rejected
        // and the stored session stays.
        assertEquals("E_INVALID_SESSION", call(r -> module().synchronizeSession(S.substring(1) + "!", r)).code);
        assertEquals(S, call(module()::readLegacySession).value);
    }

    @Test
    public void workQueuedBeforeASessionChangeGivesUp() throws Exception {
        openApp();
        ConnectBridgeModule module = module();
        Result read = new Result(), marked = new Result(), synced = new Result();
        // Holding the module's lock keeps the queued session tasks waiting until all calls are made.
        synchronized (module) {
            module.readLegacySession(read);
            module.markRegistered(marked);
            module.synchronizeSession(S, synced);
        }
        // The read was queued before the synchronize yet returns an empty string, not the old or
        // new session.
        assertEquals("", read.await().value);
        // markRegistered queued before the change fails instead of registering under a session
        // that was replaced.
        assertEquals("E_PUSH_REGISTRATION", marked.await().code);
        // The synchronize itself still resolves normally.
        assertNull(synced.await().code);
    }

    @Test
    public void cacheNotificationPhotosStoresOnlyForTheStoredSession() throws Exception {
        openApp();
        call(r -> module().synchronizeSession(S, r));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8×8 bitmap compressed to JPEG at quality 80 gives real image bytes, Base64-encoded
        // without line breaks into a data URL.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        String photo = "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        String photos = new JSONArray().put(new JSONObject().put("id", "room-1").put("photo", photo)).toString();
        assertEquals(true, call(r -> module().cacheNotificationPhotos(S, photos, r)).value);
        JSONObject stored = new JSONObject(prefs("conversation-notifications").getString("roomPhotos", "{}"));
        // Photos are stored keyed by their "id", with the data URL kept unchanged.
        assertEquals(photo, stored.getJSONObject("room-1").getString("photo"));

        String newer = photos.replace("room-1", "room-2");
        // A session value that differs from the stored one resolves false and writes nothing.
        assertEquals(false, call(r -> module().cacheNotificationPhotos(S.replace('Z', 'Y'), newer, r)).value);
        // Input that is not a JSON array also resolves false.
        assertEquals(false, call(r -> module().cacheNotificationPhotos(S, "{not json", r)).value);
        assertFalse(prefs("conversation-notifications").getString("roomPhotos", "").contains("room-2"));
    }

    @Test
    public void clearSessionDropsSessionTokenAndEnabled() throws Exception {
        openApp();
        call(r -> module().synchronizeSession(S, r));
        prefs("native-push").edit().putString("token", "tok-1").putBoolean("enabled", true).commit();
        // Clearing reports an empty token and enabled false, matching what it removed.
        assertFields(call(module()::clearSession), "pushToken", "", "enabled", false);
        assertEquals("", call(module()::readLegacySession).value);
    }

    @Test
    public void aClosedBridgeEndsThePendingEnableAndRefusesWork() throws Exception {
        openApp();
        ConnectBridgeModule module = module();
        Result pending = new Result();
        module.enableNotifications(pending);
        idle();
        // Tearing down the React instance invalidates its modules.
        ((ReactHost) app.reactHost.getValue()).getCurrentReactContext().destroy();
        // Destroying the context rejects the pending enable with the same code a session change
        // uses.
        assertEquals("E_SESSION_CHANGED", pending.code);
        assertEquals("E_BRIDGE_CLOSED", call(r -> module.synchronizeSession(S, r)).code);
        assertEquals("E_BRIDGE_CLOSED", call(module::enableNotifications).code);
        // Reads on the closed module resolve with empty defaults instead of rejecting.
        assertEquals("", call(module::readLegacySession).value);
        assertEquals(false, call(module::isDeviceSearchVoiceAvailable).value);
        assertNull(call(module::getLaunchTarget).value);
    }
}
