/*
 * Stores the raw extras at construction; messageData stays null until something parses the extras
 * and assigns it.
 */
package unnamed;

import android.os.Bundle;

/** A push as the push client hands it over: its extras, and its data once parsed. */
public class PushMessage {
    public Bundle bundle;
    public MessageData messageData;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
