/*
 * One voice reply record with public mutable fields, plus conversion to and from the JSONObject
 * form that VoiceReplyQueue stores.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One recorded voice reply; id is also its notification id. */
public final class VoiceReplySession {
    /**
     * The key by which VoiceReplyQueue finds, replaces and removes the session.
     */
    public int id;
    /** "recording", "pending", "uploading" or "failed". */
    public String status;
    /**
     * Base64 SHA-256 of the session value at recording time, compared by
     * VoiceReplyQueue.isSessionValid.
     */
    public String sessionHash;
    public String conversationId;
    public String generation;
    public long lastId;
    public String title;
    /**
     * Compared when picking the oldest pending session and when checking that a queued session is
     * still the same recording.
     */
    public long createdAt;
    /**
     * Path of the audio file; it is "" after loading when none was stored.
     */
    public String filePath;

    public JSONObject toJson() throws JSONException {
        // put drops a key whose value is null, so null strings are not stored at all.
        return new JSONObject().put("id", id).put("status", status).put("sessionHash", sessionHash)
                .put("conversationId", conversationId).put("generation", generation).put("lastId", lastId)
                .put("title", title).put("createdAt", createdAt).put("filePath", filePath);
    }

    /**
     * The opt readers fall back to 0 and "", so a missing key never throws: a session saved with a
     * null title reads back with title "", and a missing id reads as 0.
     */
    public static VoiceReplySession fromJson(JSONObject json) {
        VoiceReplySession session = new VoiceReplySession();
        session.id = json.optInt("id");
        session.status = json.optString("status");
        session.sessionHash = json.optString("sessionHash");
        session.conversationId = json.optString("conversationId");
        session.generation = json.optString("generation");
        session.lastId = json.optLong("lastId");
        session.title = json.optString("title");
        session.createdAt = json.optLong("createdAt");
        session.filePath = json.optString("filePath");
        return session;
    }
}
