/*
 * Turns a follow-up request's JSON object into its stored text, and passes null through as null.
 */
package unnamed;

import org.json.JSONObject;

public final class PayloadEncoder {
    private PayloadEncoder() {}

    /** The stored form of a follow-up request: its JSON text, null when there is none. */
    public static String encode(JSONObject payload) {
        return payload == null ? null : payload.toString();
    }
}
