/*
 * Reads phone contacts through the content resolver, creates the app's notification channels, and
 * converts between annotation, Kotlin class and Java class objects. readContacts checks its cancel
 * signal before each row and once more after the cursor closes. Notifications posted to a channel
 * id that does not exist yet are not shown, so ensureChannels must run first.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.OperationCanceledException;
import android.provider.ContactsContract;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ContentQuery {
    private ContentQuery() {}

    /**
     * Reads every phone number of the agenda with its contact id and name, ordered by name. Stops
     * with OperationCanceledException as soon as keepGoing turns false.
     */
    public static ArrayList<PermissionItem> readContacts(ContentResolver resolver, BooleanSupplier keepGoing) {
        ArrayList<PermissionItem> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Rows arrive sorted by display name. Try-with-resources closes the cursor even when a
        // cancellation throws.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // A null cursor, which a failed query returns, ends the loop at once and yields an
            // empty list.
            while (cursor != null && cursor.moveToNext()) {
                if (!keepGoing.getAsBoolean()) throw new OperationCanceledException();
                // Column indices follow the projection order: 0 is the contact id, 1 the display
                // name and 2 the number.
                String phone = cursor.getString(2);
                // Blank numbers such as "  " are skipped. A contact with several numbers yields
                // one item per number.
                if (phone == null || phone.trim().isEmpty()) continue;
                String name = cursor.getString(1);
                contacts.add(new PermissionItem(cursor.getString(0), name == null ? "" : name, phone));
            }
        }
        // Checked again so that a cancellation during the last row, or a cancellation when there
        // are no rows at all, still throws instead of returning a list.
        if (!keepGoing.getAsBoolean()) throw new OperationCanceledException();
        return contacts;
    }

    /** The whole agenda, for a permission scan. */
    public static Iterable<PermissionItem> query(ContentResolver resolver, PermissionFilter filter) {
        // The keepGoing signal is always true here, so this call never throws
        // OperationCanceledException.
        return readContacts(resolver, () -> true);
    }

    /** Creates the message channel and the two call channels (creating an existing one changes nothing). */
    public static void ensureChannels(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("connect-messages-v2", "Mensagens",
                NotificationManager.IMPORTANCE_HIGH));
        NotificationChannel calls = new NotificationChannel("connect-incoming-calls-v1", "Chamadas recebidas",
                NotificationManager.IMPORTANCE_HIGH);
        // The sound and its attributes are set before the channel is created, because the manager
        // fixes a channel's sound at creation.
        calls.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
        manager.createNotificationChannel(calls);
        manager.createNotificationChannel(new NotificationChannel("connect-missed-calls-v1", "Chamadas perdidas",
                NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static KClass annotationClassOf(Annotation annotation) {
        return JvmClassMappingKt.getAnnotationClass(annotation);
    }

    public static Class unwrapClass(KClass cls) {
        return JvmClassMappingKt.getJavaClass(cls);
    }
}
