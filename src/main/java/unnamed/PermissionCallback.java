/*
 * Empty callback interface that declares no methods.
 */
package unnamed;

public interface PermissionCallback {
}
