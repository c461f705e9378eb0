/*
 * Serves both as the permission-result callback and as the completion listener of a TaskResult.
 * Either event is forwarded to a static method of ConnectBridgeModule, together with the module,
 * promise and epoch captured at construction. The listener keeps no other state.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.PermissionListener;

/** Hands the notification permission answer and the push token result back to the module. */
public final class TokenCompleteListener implements PermissionListener, TaskResult.CompleteListener {
    public final ConnectBridgeModule module;
    public final Promise promise;
    /**
     * Passed through unchanged to both static handlers; its meaning is left to
     * ConnectBridgeModule.
     */
    public final long epoch;

    public TokenCompleteListener(ConnectBridgeModule module, Promise promise, long epoch) {
        this.module = module;
        this.promise = promise;
        this.epoch = epoch;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The boolean from onPermissionResult is returned as is, so what the permission machinery
        // does with this listener afterwards follows that method's answer.
        return ConnectBridgeModule.onPermissionResult(module, promise, epoch, requestCode, permissions, grantResults);
    }

    @Override
    public void onComplete(TaskResult task) {
        // Called once the TaskResult completes, with a result or an error; the task itself is
        // handed on for the module to inspect.
        ConnectBridgeModule.onTokenResult(module, promise, epoch, task);
    }
}
