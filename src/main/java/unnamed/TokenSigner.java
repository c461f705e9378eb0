/*
 * Sends a JSON request to the service's CALL_AVATAR endpoint through ServiceApi.post and returns
 * the avatar string from the reply, turning I/O and JSON errors into null.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches a caller's avatar for the call notification. */
public final class TokenSigner {
    private TokenSigner() {
    }

    /** POSTs {token, conversation, callId}; the answer's avatar (a JPEG data URI), or null on any I/O failure. */
    public static String request(JSONObject body) {
        try {
            // optString with a null fallback yields null when the reply has no avatar key, so
            // callers see the same null as for a failed request.
            return ServiceApi.post(ServiceApi.CALL_AVATAR, body).optString("avatar", null);
        } catch (IOException | JSONException e) {
            // Only IOException and JSONException are caught; any runtime exception from
            // ServiceApi.post reaches the caller.
            return null;
        }
    }
}
