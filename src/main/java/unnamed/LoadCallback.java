/*
 * Receives either the loaded ControllerStore or the failure that stopped loading.
 */
package unnamed;

public interface LoadCallback {
    void onLoaded(ControllerStore loaded);

    void onFailed(Throwable error);
}
