/*
 * A Runnable with two constructors that put different argument sets into the same generic fields,
 * told apart by kind.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;

import org.json.JSONArray;

/**
 * Kind 2 cancels a location request by id for cancelCurrentLocation. Kind 0 carries a contact
 * permission status (status and the denied list) for its request; nothing in the app receives it.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    /**
     * For kind 2 this is the ConnectBridgeModule and extra holds its Promise; for kind 0 it is the
     * PermissionRequest.
     */
    public final Object target;
    public final Object extra;
    /**
     * The request id for kind 2, the permission status text for kind 0.
     */
    public final String value;
    /**
     * The denied JSONArray for kind 0; the module constructor always leaves it null.
     */
    public final Object payload;

    public DispatchTask(ConnectBridgeModule module, String requestId, Promise promise, int kind) {
        this.kind = kind;
        this.target = module;
        this.value = requestId;
        this.extra = promise;
        this.payload = null;
    }

    public DispatchTask(PermissionRequest request, Object extra, String status, JSONArray denied) {
        this.kind = 0;
        this.target = request;
        this.extra = extra;
        this.value = status;
        this.payload = denied;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ConnectBridgeModule.runCancelCurrentLocation((ConnectBridgeModule) target, value, (Promise) extra);
        }
    }
}
