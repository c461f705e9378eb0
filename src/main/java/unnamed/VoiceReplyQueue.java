/*
 * Persistent store of voice reply sessions, kept as one JSON array string in private preferences.
 * Every change loads the whole list, edits the objects in it and writes the whole list back. The
 * methods that touch the list are static synchronized, so they exclude one another on the class
 * monitor within one process. nextPending moves a session from "pending" to "uploading" and
 * resetUpload moves it back; markFailed and retry form a second cycle; remove deletes both the
 * entry and its audio file.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stored voice replies: JSON in the "voice-replies" preferences, audio files in filesDir/voice-replies. */
public final class VoiceReplyQueue {
    /**
     * Name of the preferences file; the array lives in it under "sessions" and the id counter
     * under "nextId".
     */
    private static final String PREFS = "voice-replies";

    private VoiceReplyQueue() {
    }

    public static synchronized List<VoiceReplySession> loadAll(Context context) {
        ArrayList<VoiceReplySession> sessions = new ArrayList<>();
        try {
            // A missing key reads as "[]", so the first run yields an empty list.
            JSONArray stored = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("sessions", "[]"));
            // A parse error ends the loop at that element; the sessions parsed before it are still
            // returned, so a damaged entry hides itself and everything after it.
            for (int i = 0; i < stored.length(); i++) sessions.add(VoiceReplySession.fromJson(stored.getJSONObject(i)));
        } catch (Exception ignored) {
        }
        // Each call builds fresh objects; changes to them persist only through saveAll.
        return sessions;
    }

    /**
     * Writes the whole list and replaces what was stored; it is private and unsynchronized and is
     * only called from synchronized methods.
     */
    private static void saveAll(Context context, List<VoiceReplySession> sessions) {
        try {
            JSONArray stored = new JSONArray();
            for (VoiceReplySession session : sessions) stored.put(session.toJson());
            // commit writes synchronously before returning; any failure is swallowed and leaves
            // the previously stored array in place.
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("sessions", stored.toString()).commit();
        } catch (Exception ignored) {
        }
    }

    private static VoiceReplySession find(List<VoiceReplySession> sessions, int id) {
        // Linear scan that returns the first match, so with duplicate ids only the first one is
        // seen.
        for (VoiceReplySession session : sessions) if (session.id == id) return session;
        return null;
    }

    /** Adds the session or replaces the stored one with the same id. */
    public static synchronized void save(Context context, VoiceReplySession session) {
        List<VoiceReplySession> sessions = loadAll(context);
        VoiceReplySession old = find(sessions, session.id);
        // The old entry is removed and the new one appended, so a replaced session moves to the
        // end of the stored array.
        if (old != null) sessions.remove(old);
        sessions.add(session);
        saveAll(context, sessions);
    }

    /** A new session id, which is also its notification id (7400 and up). */
    public static synchronized int nextId(Context context) {
        // The counter starts at 7400 when nothing is stored.
        int id = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("nextId", 7400);
        // Stores the successor and wraps after 7999: a stored 7999 returns 7999 and leaves 7400
        // for the next call, so ids repeat every 600 calls.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("nextId", id >= 7999 ? 7400 : id + 1).commit();
        return id;
    }

    public static File audioDir(Context context) {
        File dir = new File(context.getFilesDir(), "voice-replies");
        // mkdirs does nothing when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    /** An upload left "uploading" goes back to "pending"; null when the session is gone. */
    public static synchronized VoiceReplySession resetUpload(Context context, int id) {
        // Only a session that is currently "uploading" changes; any other status is left as it is.
        return setStatus(context, id, "uploading", "pending");
    }

    /** Sets status to "pending" when it was "failed"; null when the session is gone. */
    public static synchronized VoiceReplySession retry(Context context, int id) {
        return setStatus(context, id, "failed", "pending");
    }

    public static synchronized VoiceReplySession markFailed(Context context, int id) {
        // A null from makes the change unconditional, so any status, "uploading" included, becomes
        // "failed".
        return setStatus(context, id, null, "failed");
    }

    /**
     * Compare-and-set on status: it saves only when from is null or matches, yet returns the
     * session either way, so callers must read its status. For example, retry on a session already
     * "pending" returns it unchanged and writes nothing.
     */
    private static VoiceReplySession setStatus(Context context, int id, String from, String to) {
        List<VoiceReplySession> sessions = loadAll(context);
        VoiceReplySession session = find(sessions, id);
        // An unknown id returns null without writing.
        if (session == null) return null;
        if (from == null || from.equals(session.status)) {
            session.status = to;
            saveAll(context, sessions);
        }
        return session;
    }

    /** The oldest pending session, now marked "uploading"; null when none is pending. */
    public static synchronized VoiceReplySession nextPending(Context context) {
        List<VoiceReplySession> sessions = loadAll(context);
        VoiceReplySession next = null;
        for (VoiceReplySession session : sessions) {
            // The smallest createdAt wins; on a tie, the strict comparison keeps the session that
            // comes earlier in the stored array.
            if ("pending".equals(session.status) && (next == null || session.createdAt < next.createdAt)) next = session;
        }
        if (next == null) return null;
        // Marked and saved before returning, so a second call cannot hand out the same session
        // until it is set back to "pending".
        next.status = "uploading";
        saveAll(context, sessions);
        return next;
    }

    /** Native push is on and the session was recorded under the current session value. */
    public static boolean isSessionValid(Context context, VoiceReplySession session) {
        if (session == null) return false;
        String hash = hashSession(NotificationHelper.readSessionValue(context));
        // An empty hash means there is no session value and never matches, so every stored session
        // is invalid then; the native-push "enabled" flag, which defaults to false, must also be
        // true.
        return !hash.isEmpty() && hash.equals(session.sessionHash)
                && context.getSharedPreferences("native-push", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }

    /** Base64 (NO_WRAP) of the SHA-256 of the session value; "" for an empty value. */
    public static String hashSession(String value) {
        // Null and empty values both give "" without hashing.
        if (value == null || value.isEmpty()) return "";
        try {
            // The 32 digest bytes are Base64-encoded without line breaks, giving a 44-character
            // string.
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure also yields "", which isSessionValid treats as no match.
            return "";
        }
    }

    /** The same recording is still stored and being uploaded. */
    public static synchronized boolean isQueued(Context context, VoiceReplySession session) {
        VoiceReplySession stored = find(loadAll(context), session.id);
        // Matching createdAt as well as id tells this recording apart from a later one that reused
        // the id or replaced the entry through save.
        return stored != null && "uploading".equals(stored.status) && stored.createdAt == session.createdAt;
    }

    public static boolean isSessionResumable(VoiceReplySession session) {
        // File.length returns 0 for a missing file, so a deleted file and an empty recording both
        // give false; a null session throws.
        return session.filePath != null && !session.filePath.isEmpty() && new File(session.filePath).length() > 0;
    }

    /** Drops the session and deletes its audio file. */
    public static synchronized void remove(Context context, int id) {
        List<VoiceReplySession> sessions = loadAll(context);
        VoiceReplySession session = find(sessions, id);
        // An unknown id is a no-op.
        if (session == null) return;
        sessions.remove(session);
        saveAll(context, sessions);
        // The file is deleted only after the list is saved. Loaded sessions never have a null
        // filePath, because fromJson reads a missing path as "", and "" is skipped.
        if (!session.filePath.isEmpty()) new File(session.filePath).delete();
    }
}
