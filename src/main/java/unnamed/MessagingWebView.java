/*
 * Delivers text from native code to the page as a message event.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

/** A WebView that receives messages from native code as a JS "message" event. */
public class MessagingWebView extends WebView {
    public MessagingWebView(Context context) {
        super(context);
    }

    public void dispatchMessage(String message, String url) {
        // JSONObject.quote turns both values into JavaScript string literals, so quotes in the
        // message cannot end the script early.
        String script = "window.dispatchEvent(new MessageEvent('message', {data: " + JSONObject.quote(message)
                + ", origin: " + JSONObject.quote(url == null ? "" : url) + "}));";
        // WebView requires this call on the UI thread; the script's result is discarded.
        evaluateJavascript(script, null);
    }
}
