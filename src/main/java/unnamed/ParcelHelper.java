package unnamed;

public final class ParcelHelper {
    /** Read to load this class before parcels are read. */
    public static int initMarker;

    private ParcelHelper() {}
}
