/*
 * Helpers shared by the tests that call the bridge module the way the JS side does.
 * answerPermissions finds the pending runtime-permission request among the activity's
 * started-for-result intents and answers it through Device. map and assertFields unpack the map a
 * call resolved with and check it.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.util.HashMap;
import com.facebook.react.bridge.ReadableMap;
import org.robolectric.shadows.ShadowActivity;
import standin.Device;

/** Calls on the "ConnectLegacy" module as the JS side makes them. */
abstract class BridgeTestBase extends AppTestBase {
    static final String S = "Zq3_VxK9-mP2rT7wYb4nL8cH1dF6gJ0sA5eU-iO_kMx";
    static final String U = "123e4567-e89b-12d3-a456-426614174000";

    /** Answers the pending permission dialog as the system does: as the dialog's activity result. */
    static void answerPermissions(Activity activity, int grant) {
        // The queue can hold other started-for-result intents ahead of the permission request, so
        // the loop discards them until it reaches the request. If the queue runs out first, the
        // null request makes the loop throw.
        ShadowActivity.IntentForResult request;
        do request = shadowOf(activity).getNextStartedActivityForResult();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction()));
        Device.answerPermissions(activity, request.intent, grant);
    }

    /**
     * The cast fails with ClassCastException when the call resolved with something other than a
     * ReadableMap, for example the Boolean that updateLocationSharing resolves.
     */
    static HashMap<String, Object> map(Result result) {
        return ((ReadableMap) result.value).toHashMap();
    }

    /** The call resolved a map holding these key, value pairs. */
    static void assertFields(Result result, Object... pairs) {
        // A rejected call carries a code. Its message becomes the failure text, so a rejection is
        // reported with the module's own reason.
        assertNull(result.message, result.code);
        HashMap<String, Object> fields = map(result);
        // Arguments alternate key, value, key, value. Each key is also the assertion message, so a
        // failure names the field. An odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < pairs.length; i += 2) assertEquals((String) pairs[i], pairs[i + 1], fields.get(pairs[i]));
    }
}
