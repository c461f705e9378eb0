package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import standin.StandInServer;
import unnamed.ImageCache;

public class PreviewSyncTest extends PushExtrasTestBase {
    static final String LINK = "https://exemplo.com.br/x";

    /**
     * A real 16x16 JPEG, so image decoding in the app gets valid bytes. The avatar check in
     * previewJobSyncsFourRoomsARun compares against a fresh dataUri(), so it relies on ImageIO
     * encoding this same blank image to identical bytes every time.
     */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    static String dataUri() throws Exception {
        return "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg());
    }

    /** Message 57 of conversation on the server: from Ana Souza, with an avatar, a link and an image. */
    StandInServer.Message seed(String conversation) throws Exception {
        StandInServer.Message m = server.receive(conversation, 57, "Ana Souza", "olha isso");
        m.avatar = dataUri();
        m.link = LINK;
        m.mime = "image/jpeg";
        m.media = jpeg();
        return m;
    }

    /**
     * The push carries only the title, the text and the id. Sender name, link, avatar and image
     * are absent, so they can only come from the server sync.
     */
    void messagePush(String conversation) {
        push("kind", "message", "conversation", conversation, "id", "57", "title", "Ana", "message", "olha isso", "timestamp", "1700000000000");
    }

    /**
     * Reads the room's first stored message, which assumes the room holds only message 57.
     */
    JSONObject message57(String conversation) throws Exception {
        return BrasilMessagingService.loadRooms(app).getJSONObject(conversation).getJSONArray("messages").getJSONObject(0);
    }

    /** Sends a preview action and returns what NotificationPreviewActivity opened. */
    Intent open(Notification.Action action) throws Exception {
        // The preview action must first lead to NotificationPreviewActivity. Building that
        // activity is what starts the real target, which is then read back from the shadow
        // application.
        Intent preview = tap(action.actionIntent);
        assertEquals(NotificationPreviewActivity.class.getName(), preview.getComponent().getClassName());
        Robolectric.buildActivity(NotificationPreviewActivity.class, preview).setup();
        idle();
        // Robolectric returns null when nothing was started, which is what the
        // dismissed-notification check relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushSyncsPreviewAndActionsOpenLinkAndImage() throws Exception {
        String avatar = seed(CONV).avatar;
        messagePush(CONV);
        JSONObject m = message57(CONV);
        assertEquals("Ana Souza", m.getString("sender"));
        assertEquals(LINK, m.getString("link"));
        assertEquals(avatar, m.getString("senderAvatar"));
        // The image is stored in ImageCache under the message's imageKey, not inline in the room
        // JSON.
        assertNotNull(ImageCache.find(app, m.getString("imageKey")));

        Notification n = shown(CONV, 1);
        Intent link = open(action(n, "Abrir link"));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(LINK, link.getDataString());
        Intent image = open(action(n, "Ver imagem"));
        assertEquals("image/jpeg", image.getType());
        // The image is handed out as a content URI under the app's ".notification-media"
        // authority, with a read grant so the viewer can open it.
        assertEquals(app.getPackageName() + ".notification-media", image.getData().getAuthority());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        manager.cancel(CONV, 1); // a dismissed notification's action opens nothing
        assertNull(open(action(n, "Abrir link")));
    }

    @Test
    public void previewJobSyncsFourRoomsARun() throws Exception {
        String[] rooms = {CONV, "room-2", "room-3", "room-4", "room-5"};
        // With no token accepted, the server refuses the session, so each push's own sync fails
        // and previewReady stays false.
        server.tokens.clear(); // the pushes' own sync fails
        for (String room : rooms) {
            seed(room);
            messagePush(room);
            assertFalse(message57(room).optBoolean("previewReady"));
        }
        server.tokens.add(S);
        // Only CONV gets a room photo, and after the job it becomes that room's avatar.
        server.roomPhotos.put(CONV, dataUri());
        // Five rooms wait for sync. The first run leaves one conversation listed, so it handled
        // four, and returns true because work is left. The second run finishes the last room and
        // returns false.
        assertTrue(runJob(NotificationPreviewJob.class));
        assertEquals(1, BrasilMessagingService.listPreviewConversations(app, S).size());
        assertFalse(runJob(NotificationPreviewJob.class));
        for (String room : rooms) {
            assertEquals("Ana Souza", message57(room).getString("sender"));
            assertNotNull(ImageCache.find(app, message57(room).getString("imageKey")));
        }
        action(shown(CONV, 1), "Ver imagem");
        assertEquals(dataUri(), BrasilMessagingService.loadRooms(app).getJSONObject(CONV).getString("avatar"));
    }

    @Test
    public void unavailableMessageIsNotAskedAgain() throws Exception {
        // No message 57 was seeded on the server. The message is still marked previewReady and is
        // not listed for the job, so an unavailable message is not retried.
        messagePush(CONV);
        assertTrue(message57(CONV).getBoolean("previewReady"));
        assertTrue(BrasilMessagingService.listPreviewConversations(app, S).isEmpty());
    }

    @Test
    public void roomPhotoCachedFromJsIsTheNewRoomsAvatar() throws Exception {
        openApp();
        String photo = dataUri();
        String photos = new JSONArray().put(new JSONObject().put("id", CONV).put("photo", photo)).toString();
        // The JSON array holds {id, photo} entries, and the promise must resolve with true.
        assertEquals(true, call(r -> module().cacheNotificationPhotos(S, photos, r)).value);
        server.tokens.clear(); // the server can't be reached: the avatar comes from the cache alone
        messagePush(CONV);
        assertEquals(photo, BrasilMessagingService.loadRooms(app).getJSONObject(CONV).getString("avatar"));
    }
}
