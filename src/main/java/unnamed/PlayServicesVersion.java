/*
 * Non-instantiable holder of one static, mutable version value.
 */
package unnamed;

public final class PlayServicesVersion {
    /** The lowest Play services version this client needs. */
    public static int clientVersion;

    private PlayServicesVersion() {}
}
