/*
 * For a shown conversation, syncConversation first refreshes the room photo when that check is
 * over an hour old. It then asks the preview endpoint about the ids from BrasilMessagingService's
 * payload and hands the answer back to it. Finally it downloads each still-pending previewable
 * image one by one. The generation from the payload goes with every update, so results apply to
 * the state they were asked for. Each step catches its own exceptions, so a failure only ends the
 * step it happens in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.velmevik.app.BrasilMessagingService;

import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches sender names, avatars, links, media flags and images of a shown conversation notification. */
public final class PreviewFetcher {
    /**
     * 5 MiB, passed as the read limit for one image.
     */
    private static final int MAX_IMAGE = 5 * 1024 * 1024;
    /**
     * One hour in milliseconds.
     */
    private static final long AVATAR_REFRESH_MS = 3600000L;

    private PreviewFetcher() {
    }

    /** Never throws; null or malformed ids and a missing session do nothing. */
    public static void syncConversation(Context context, String conversation) {
        try {
            // Ids must be 1 to 80 letters, digits or hyphens; anything else sends nothing.
            if (conversation == null || !conversation.matches("[a-zA-Z0-9-]{1,80}")) return;
            String port = NotificationHelper.readSessionValue(context);
            // port holds the session value; "" means there is no session, so nothing is sent.
            if (port.isEmpty()) return;
            // The photo refresh comes first and catches its own errors, so it runs even when the
            // preview step fails.
            refreshRoomPhoto(context, conversation, port);
            JSONObject request = BrasilMessagingService.buildPreviewPayload(context, conversation, port);
            // A null payload means there is nothing to ask for.
            if (request == null) return;
            String generation = request.getString("generation");
            JSONObject answer = ServiceApi.post(ServiceApi.PREVIEW, new JSONObject()
                    .put("token", port).put("conversation", conversation).put("ids", request.getJSONArray("ids")));
            BrasilMessagingService.applyRoomUpdate(context, conversation, port, generation, answer);
            JSONArray messages = answer.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                JSONObject media = message.optJSONObject("media");
                long id = message.optLong("id");
                // Only messages whose media is marked previewable and whose image is still pending
                // get a download; a missing id reads as 0.
                if (media == null || !media.optBoolean("previewable")
                        || !BrasilMessagingService.hasPendingImage(id, context, conversation, port, generation)) {
                    continue;
                }
                // fetchImage catches its own errors, so one failed image does not stop the rest.
                fetchImage(context, conversation, port, generation, id);
            }
        } catch (Exception ignored) {
        }
    }

    private static void fetchImage(Context context, String conversation, String port, String generation, long id) {
        HttpURLConnection connection = null;
        try {
            connection = ServiceApi.connect(ServiceApi.PREVIEW_IMAGE, 15000);
            int status = ServiceApi.send(connection, new JSONObject().put("token", port).put("conversation", conversation).put("id", id));
            // The header is cut at ";" and lower-cased; for example, "image/PNG; charset=x"
            // becomes "image/png".
            String type = connection.getContentType() == null ? "" : connection.getContentType().split(";")[0].trim().toLowerCase(Locale.ROOT);
            // && binds tighter than ||, so this returns unless the status is 200 and the type is
            // JPEG or PNG.
            if (status != 200 || !type.equals("image/jpeg") && !type.equals("image/png")) return;
            byte[] image = ServiceApi.read(connection, MAX_IMAGE);
            // An empty body is skipped; the last argument tells PNG from JPEG.
            if (image.length > 0) BrasilMessagingService.attachMessageImage(context, conversation, port, generation, id, image, type.equals("image/png"));
        } catch (Exception ignored) {
        } finally {
            // The connection is closed on every path, including early returns and exceptions.
            if (connection != null) connection.disconnect();
        }
    }

    /** The room photo is asked again when it was last checked over an hour ago. */
    private static void refreshRoomPhoto(Context context, String conversation, String port) {
        JSONObject room = BrasilMessagingService.loadRooms(context).optJSONObject(conversation);
        // A missing avatarCheckedAt reads as 0, so the check is due at once; a check made 30
        // minutes ago is skipped.
        if (room == null || System.currentTimeMillis() - room.optLong("avatarCheckedAt") < AVATAR_REFRESH_MS) {
            return;
        }
        try {
            JSONObject answer = ServiceApi.post(ServiceApi.ROOM_PHOTO, new JSONObject().put("token", port).put("conversation", conversation));
            String photo = answer.optString("photo", null);
            // Like applyRoomUpdate: "" clears the photo, anything else must decode.
            Bitmap decoded = photo == null || photo.isEmpty() ? null : AvatarLoader.decodeJpegDataUri(photo);
            // A missing photo, or a non-empty one that failed to decode, leaves the stored photo
            // as it is.
            if (photo == null || !photo.isEmpty() && decoded == null) return;
            // The bitmap was decoded only to check the value, so it is recycled right away.
            if (decoded != null) decoded.recycle();
            // The photo string itself is stored, tagged with the room's generation.
            BrasilMessagingService.updateRoomAvatar(context, conversation, port, room.optString("generation"), photo);
        } catch (Exception ignored) {
        }
    }
}
