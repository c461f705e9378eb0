/*
 * Tests two features. The first saves pushed images and videos to the gallery: a message push
 * carrying media queues an item and schedules NativeMediaJob, which downloads the file once and
 * records where it was saved. The second is the location-sharing notice 2311: JS sends the active
 * sessions through updateLocationSharing, and the notice text summarises them while a session
 * exists.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import standin.StandInServer;
import unnamed.MediaGalleryHelper;
import unnamed.NotificationHelper;

public class MediaLocationTest extends PushExtrasTestBase {
    /**
     * Used as both id and context of every share built by share().
     */
    static final String SESSION_ID = "123e4567-e89b-12d3-a456-426614174000";

    void mediaPush(String id, String mime) {
        // The message push carries media fields. mediaId 901 matches the file registered with
        // server.receive, and the scope and conversationId go into the gallery key.
        push("kind", "message", "conversation", CONV, "id", id, "title", "Ana", "message", "foto", "mediaMime", mime,
                "mediaId", "901", "mediaName", "foto praia", "scope", "direct", "conversationId", CONV);
    }

    long downloads() {
        // Counts requests to the download endpoint, which shows whether a repeat push downloaded
        // the file again.
        return server.requests.stream().filter(r -> r.equals("chat-files.example/api/chat-media/download")).count();
    }

    @Test
    public void imageMessageIsSavedToTheGalleryOnce() throws Exception {
        StandInServer.Message file = server.receive(CONV, 901, "Ana", "");
        file.mime = "image/jpeg";
        file.media = new byte[] {1, 2, 3};
        mediaPush("57", "image/jpeg");
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(NativeMediaJob.JOB_ID));
        assertFalse(runJob(NativeMediaJob.class));
        // The dedupe key is the SHA-256 hex of S, the scope, the conversation and the media id.
        // Its value is the MediaStore content URI where the file was saved.
        String key = MediaGalleryHelper.sha256Hex(S + ":direct:" + CONV + ":901");
        assertTrue(app.getSharedPreferences("media-gallery-saved", 0).getString(key, "").startsWith("content://media/"));
        assertEquals(1, downloads());

        // The new message id 58 carries the same mediaId, so the key already exists. No second
        // download is made, and the queue ends empty.
        mediaPush("58", "image/jpeg"); // the same file shared again
        assertFalse(runJob(NativeMediaJob.class));
        assertEquals(1, downloads());
        assertEquals("[]", app.getSharedPreferences("media-gallery-queue", 0).getString("items", "[]"));
    }

    @Test
    public void onlyImagesAndVideosAreQueued() throws Exception {
        // Audio is not queued. Switching "automatic" off then keeps the image from being queued,
        // so no job is pending after either push.
        mediaPush("57", "audio/ogg");
        app.getSharedPreferences("media-gallery", 0).edit().putBoolean("automatic", false).commit();
        mediaPush("58", "image/jpeg");
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(NativeMediaJob.JOB_ID));
    }

    @Test
    public void fileGoneFromTheServerIsDropped() throws Exception {
        // No file is registered for 901, so the download gets a 404. The job treats that as final:
        // it asks for no retry and drops the item from the queue.
        mediaPush("57", "video/mp4"); // not on the server: 404 is final
        assertFalse(runJob(NativeMediaJob.class));
        assertEquals("[]", app.getSharedPreferences("media-gallery-queue", 0).getString("items", "[]"));
    }

    Result locationNotice(JSONObject... sessions) throws Exception {
        // The notice is a JSON object with a "sessions" array, passed to the bridge as a string.
        String notice = new JSONObject().put("sessions", new JSONArray(sessions)).toString();
        return call(r -> module().updateLocationSharing(notice, r));
    }

    static JSONObject share(long expiresIn, String flag) throws Exception {
        // expiresIn is relative to now, so a negative value gives a share that has already
        // expired. The flag named in the call is set to true; "x" is a flag the notice text does
        // not mention.
        return new JSONObject().put("id", SESSION_ID).put("context", SESSION_ID)
                .put("expiresAt", System.currentTimeMillis() + expiresIn).put(flag, true);
    }

    @Test
    public void locationNoticeCountsActiveSharesAndGoesWithTheSession() throws Exception {
        openApp();
        // First notice: the stopping share is active for an hour and the resumable one expired 1 s
        // ago. The count is therefore 1 and the text shows the pending-stop state. The call
        // resolves true when the notice is shown.
        assertEquals(true, locationNotice(share(3600000, "stopping"), share(-1000, "resumable")).value);
        assertEquals("Localização em tempo real", title(shown(null, 2311)));
        assertEquals("1 compartilhamento · Encerramento pendente · abra o Connect", text(shown(null, 2311)));
        // Both shares are active, so the count is 2. The resumable flag on an active share shows
        // the paused-updates text.
        assertEquals(true, locationNotice(share(3600000, "resumable"), share(60000, "x")).value);
        assertEquals("2 compartilhamentos · Atualizações pausadas neste aparelho", text(shown(null, 2311)));

        // Once the notification state is cleared, the same call resolves false and the notice is
        // removed.
        NotificationHelper.clearNotificationState(app);
        assertEquals(false, locationNotice(share(3600000, "x")).value);
        assertNull(shown(null, 2311));
    }
}
