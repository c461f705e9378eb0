package unnamed;

public final class ResourceStrings {
    public static String defaultCountry = "BR";
    public static String TAG = "ExoPlayerImpl";
}
