/*
 * Static helpers for the session value stored in the private "native-push" preferences, read with
 * a default of "" and written with commit. clearNotificationState also empties the
 * "notification-replies" and "notification-muted" stores. Two byte helpers are unrelated to this:
 * one returns a mapped buffer unchanged, the other formats bytes for output.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import expo.modules.crypto.aes.enums.DataFormat;

import java.nio.MappedByteBuffer;

/**
 * The session value the notification code works under (prefs "native-push", key "session"), plus
 * two byte helpers of the bundled libraries.
 */
public final class NotificationHelper {
    private NotificationHelper() {}

    /** The stored session value, or "" when there is none. */
    public static String readSessionValue(Context context) {
        // Callers test for a missing session with isEmpty.
        return context.getSharedPreferences("native-push", Context.MODE_PRIVATE).getString("session", "");
    }

    public static void saveSessionValue(Context context, String value) {
        // commit writes synchronously and returns false on failure; that is turned into an
        // exception so a lost write is not silent.
        if (!context.getSharedPreferences("native-push", Context.MODE_PRIVATE).edit().putString("session", value).commit()) {
            throw new IllegalStateException("session not saved");
        }
    }

    /** Drops the session value, the push token and the session's pending replies and mutes. */
    public static void clearNotificationState(Context context) {
        // The results of the three commits are ignored. The replies and mutes stores are cleared
        // entirely.
        context.getSharedPreferences("native-push", Context.MODE_PRIVATE).edit().remove("session").remove("token").commit();
        context.getSharedPreferences("notification-replies", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("notification-muted", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The emoji font's metadata source: the mapped font file itself. */
    public static Object readMetadata(MappedByteBuffer buffer) {
        return buffer;
    }

    /** The bytes as they are, as Base64 (no wrap) or as lower-case hex, by output format. */
    public static Object encodeOutput(byte[] bytes, DataFormat format) {
        if (format == DataFormat.BASE64) return Base64.encodeToString(bytes, Base64.NO_WRAP);
        // Any format other than BASE64 or HEX gets the raw array back unchanged.
        if (format != DataFormat.HEX) return bytes;
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        // "%02x" prints a negative byte as its unsigned value. For example, bytes {0x0A, -1} give
        // "0aff".
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
