package unnamed;

public final class StringUtils {
    private StringUtils() {}

    /** Upper-cases an ASCII lower-case first letter: "name" gives "Name". */
    public static String capitalize(String text) {
        if (text.isEmpty() || text.charAt(0) < 'a' || text.charAt(0) > 'z') {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
