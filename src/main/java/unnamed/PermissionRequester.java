/*
 * Single-method contract to request permissions under requestCode and report the result to a React
 * Native PermissionListener.
 */
package unnamed;

import com.facebook.react.modules.core.PermissionListener;

/**
 * An activity that can ask for runtime permissions on behalf of a module and hand the result to its
 * listener.
 */
public interface PermissionRequester {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
