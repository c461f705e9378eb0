/*
 * Packages the arguments of finishCallNotification into a Runnable. It calls the static
 * ConnectBridgeModule handler with the captured module, promise, call ID and answer flag.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;

/** Answers or ends a call notification for finishCallNotification on the UI thread. */
public final class CallNotificationTask implements Runnable {
    public final ConnectBridgeModule module;
    public final Promise promise;
    public final String callId;
    public final boolean answer;

    public CallNotificationTask(ConnectBridgeModule module, Promise promise, String callId, boolean answer) {
        this.module = module;
        this.promise = promise;
        this.callId = callId;
        this.answer = answer;
    }

    @Override
    public void run() {
        ConnectBridgeModule.runFinishCallNotification(module, promise, callId, answer);
    }
}
