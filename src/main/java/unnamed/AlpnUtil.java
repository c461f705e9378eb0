/*
 * Static helpers for spotting the Android runtime and for building ALPN protocol names, plus an
 * int kind set by the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AlpnUtil {
    /** True on an Android runtime. */
    public static boolean isAndroid() {
        // Both Dalvik and ART report this VM name.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    /** The ALPN names of the protocols, in order, without "http/1.0", which ALPN does not carry. */
    public static List alpnProtocolNames(List protocols) {
        List<String> names = new ArrayList<>();
        for (Object protocol : protocols) {
            // Each protocol's toString is taken as its name; an empty input gives an empty list.
            String name = protocol.toString();
            if (!name.equals("http/1.0")) {
                names.add(name);
            }
        }
        return names;
    }

    public final int kind;

    /** Kind 13: the pool AvatarLoader shares. */
    public AlpnUtil(int kind) {
        this.kind = kind;
    }
}
