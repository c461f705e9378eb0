/*
 * Plain holder of one MessagingWebView reference.
 */
package unnamed;

public final class WebViewMessageBridge {
    public MessagingWebView webView;
}
