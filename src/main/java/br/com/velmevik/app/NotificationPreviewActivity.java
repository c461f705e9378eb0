/*
 * Opens the link or cached image of one message from a conversation notification and sets no
 * layout of its own. createPendingIntent encodes conversation, action, generation and message id
 * into both the data URI and the extras. onCreate looks the message up under the
 * BrasilMessagingService lock, only while that notification is still active for the current
 * session. It then opens the link or the image, or shows a chooser dialog, and finishes as soon as
 * nothing more is shown.
 */
package br.com.velmevik.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ImageCache;
import unnamed.NameHelper;
import unnamed.NotificationHelper;

/** Opens a conversation notification's link or image ("link", "image", or "more" to choose). */
public class NotificationPreviewActivity extends Activity {

    public static PendingIntent createPendingIntent(Context context, String conversation, JSONObject room, String action, long messageId) {
        String generation = room.optString("generation");
        // The data URI differs per conversation, action, generation and message. PendingIntents
        // that all use request code 0 therefore stay distinct, which extras alone would not
        // achieve.
        Intent intent = new Intent(context, NotificationPreviewActivity.class)
                .setData(Uri.parse("cpa://preview/" + conversation + "/" + action + "/" + generation + "/" + messageId))
                .putExtra("conversation", conversation)
                .putExtra("generation", generation)
                .putExtra("action", action)
                .putExtra("id", messageId);
        // FLAG_UPDATE_CURRENT refreshes the extras of an equal intent, and FLAG_IMMUTABLE keeps
        // the sender from changing them.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing id defaults to 0, which matches only a stored message whose id is 0 or absent.
        JSONObject message = findMessage(intent.getStringExtra("conversation"), intent.getStringExtra("generation"), intent.getLongExtra("id", 0L));
        if (message == null) {
            finish();
            return;
        }
        String link = NameHelper.sanitizeLink(message.optString("link"));
        // A null file means no cached image. The image choice is then hidden, and openImage does
        // nothing.
        File image = ImageCache.find(this, message.optString("imageKey"));
        // Falls back to image/jpeg when the message stores no type.
        String mime = message.optString("imageMime", "image/jpeg");
        String action = intent.getStringExtra("action");
        if ("link".equals(action)) {
            openLink(link);
        } else if ("image".equals(action)) {
            openImage(image, mime);
        } else if ("more".equals(action) && (!link.isEmpty() || image != null)) {
            ArrayList<String> labels = new ArrayList<>();
            if (!link.isEmpty()) labels.add("Abrir link");
            if (image != null) labels.add("Ver imagem");
            new AlertDialog.Builder(this)
                    .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                        // The choice is identified by its label, so the order of labels does not
                        // matter. Anything other than the link label means the image.
                        if ("Abrir link".equals(labels.get(which))) openLink(link);
                        else openImage(image, mime);
                    })
                    .setOnDismissListener(dialog -> finish())
                    .show();
            // Returning here keeps the activity open behind the dialog. Dismissing the dialog,
            // which a choice also does, finishes the activity.
            return;
        }
        finish();
    }

    /** The message, while its conversation notification is still the one shown for this session. */
    private JSONObject findMessage(String conversation, String generation, long id) {
        // The same class lock guards BrasilMessagingService data in NotificationActionReceiver, so
        // the active check and the room read see one state.
        synchronized (BrasilMessagingService.class) {
            if (conversation == null || generation == null
                    || !BrasilMessagingService.isNotificationActive(this, conversation, generation, NotificationHelper.readSessionValue(this))) {
                return null;
            }
            // The room is read only after isNotificationActive has passed for this conversation
            // and generation.
            JSONArray messages = BrasilMessagingService.loadRooms(this).optJSONObject(conversation).optJSONArray("messages");
            // A room without a messages array finds nothing and returns null.
            for (int i = 0; messages != null && i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                if (message != null && message.optLong("id") == id) return message;
            }
            return null;
        }
    }

    private void openLink(String link) {
        // An empty link means there is nothing to open.
        if (link.isEmpty()) return;
        try {
            // NEW_TASK lets the viewer run apart from this short-lived activity. An exception,
            // such as no app handling the link, is swallowed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    private void openImage(File image, String mime) {
        if (image == null) return;
        try {
            // The authority is the package name plus ".notification-media" and must match a
            // declared FileProvider. The read grant lets the viewer open the content URI.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".notification-media", image);
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }
}
