/*
 * A link check and an upper-bound lookup.
 */
package unnamed;

import java.net.URI;

public abstract class NameHelper {
    public NameHelper() {}

    /** An absolute http(s) link with a host, normalized, or "" when it is not one. */
    public static String sanitizeLink(String link) {
        // Null, empty, longer than 2048 characters or containing whitespace all give "".
        if (link == null || link.isEmpty() || link.length() > 2048 ||
                link.chars().anyMatch(Character::isWhitespace)) return "";
        try {
            // normalize removes "." and ".." segments, so a/../b becomes b.
            URI uri = new URI(link).normalize();
            String scheme = uri.getScheme();
            // The scheme check ignores case; mailto and file links give "".
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return "";
            if (uri.getHost() == null || uri.getHost().isEmpty()) return "";
            return uri.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static DeclarationNode upperBoundOf(TypeParameterNode typeParameter) {
        return typeParameter.getUpperBound();
    }
}
