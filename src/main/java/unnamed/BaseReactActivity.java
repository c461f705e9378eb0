/*
 * Hosts the React app in a plain Activity. onCreate runs a ReactTask with the delegate. Each
 * lifecycle callback, activity result and new intent is then forwarded to the delegate's host
 * after the framework's own handling. Permission requests coming from React keep their listener so
 * the result can be routed back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.PermissionListener;

/**
 * An activity that shows the React app and passes its lifecycle, results, new intents and
 * permission results to the React context.
 */
public class BaseReactActivity extends Activity implements PermissionRequester {

    /**
     * Created with the name "main"; every forwarding method below goes through this delegate's
     * host.
     */
    protected final ReactActivityDelegate delegate = new ReactActivityDelegate(this, "main");
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once per created activity instance.
        new ReactTask(28, delegate).run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.host.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.host.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.host.onHostDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.host.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.host.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back presses go straight to the framework default; invokeDefaultOnBackPressed is public
        // and can also be called from outside.
        invokeDefaultOnBackPressed();
    }

    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is held, so a second request made before the first result arrives
        // replaces the earlier listener.
        permissionListener = listener;
        // Calls the framework's two-argument requestPermissions; the answer comes back through
        // onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    /** The listener is kept until it reports the result as handled. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}
