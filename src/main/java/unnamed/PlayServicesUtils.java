/*
 * Non-instantiable holder of one static, mutable version field.
 */
package unnamed;

public final class PlayServicesUtils {
    /** The installed Play services version once it has been looked up, else 0. */
    public static int apkVersion;

    private PlayServicesUtils() {}
}
