/*
 * Stores member avatars as JSON in shared preferences and adds them to pushed messages.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Avatars of group members, per conversation and member serial, kept with the newest version. */
public final class MemberAvatars {
    private MemberAvatars() {}

    private static JSONObject load(Context context) {
        try {
            // Layout is {conversation: {serial: {version, avatar}}}; it is read again on every
            // call.
            return new JSONObject(context.getSharedPreferences("conversation-notifications", Context.MODE_PRIVATE)
                    .getString("memberAvatars", "{}"));
        } catch (JSONException e) {
            // Unreadable JSON starts from an empty object, which the next save overwrites.
            return new JSONObject();
        }
    }

    private static long number(String value) {
        try {
            // Null or non-numeric text becomes 0, which callers then reject as a serial.
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Remembers a member's avatar when its version is newer than the one kept. */
    public static void updateMember(Context context, String conversation, long serial, long version, String avatar) {
        // Serials below 1 are ignored.
        if (serial < 1) return;
        try {
            JSONObject all = load(context);
            JSONObject members = all.optJSONObject(conversation);
            if (members == null) members = new JSONObject();
            JSONObject known = members.optJSONObject(String.valueOf(serial));
            // An equal version keeps the stored entry: with 4 stored, versions 4 and 3 are dropped
            // and 5 replaces it.
            if (known != null && known.optLong("version") >= version) return;
            members.put(String.valueOf(serial), new JSONObject().put("version", version).put("avatar", avatar));
            all.put(conversation, members);
            // apply() saves in the background, so a read right after may still see the old value.
            context.getSharedPreferences("conversation-notifications", Context.MODE_PRIVATE).edit()
                    .putString("memberAvatars", all.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    /** Gives a pushed message its sender key, version and the remembered avatar. */
    public static void attachSender(Context context, String conversation, MessageData data, JSONObject stored)
            throws JSONException {
        // A missing or bad senderSerial gives 0 and the message is left unchanged.
        long serial = number(data.get("senderSerial"));
        if (serial < 1) return;
        // Negative versions count as 0.
        long version = Math.max(0, number(data.get("senderVersion")));
        stored.put("senderKey", "member-" + serial).put("senderVersion", version);
        JSONObject members = load(context).optJSONObject(conversation);
        JSONObject known = members == null ? null : members.optJSONObject(String.valueOf(serial));
        // With message version 3 and a stored version 5, the avatar is added and senderVersion
        // becomes 5. With stored version 2 there is no avatar and it stays 3.
        if (known != null && known.optLong("version") >= version)
            stored.put("senderAvatar", known.optString("avatar")).put("senderVersion", known.optLong("version"));
    }
}
