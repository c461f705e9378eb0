// Stand-in for SoLoader's com.facebook.soloader.SoLoader: the JVM build bundles no native libraries to unpack.
package com.facebook.soloader;

import android.content.Context;
import java.io.IOException;

public final class SoLoader {
    private SoLoader() {}

    /** Nothing to extract or index: no native library ships with this build. */
    public static void init(Context context, ExternalSoMapping mapping) throws IOException {}

    public static boolean loadLibrary(String shortName) {
        System.loadLibrary(shortName);
        return true;
    }
}
