/*
 * Formats an array as one string, passing each item through a caller-supplied transform.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DescriptorFormatter {
    private DescriptorFormatter() {}

    /**
     * prefix, the transformed items joined by separator, then postfix. defaultsMask marks the
     * arguments left at their defaults; the result has no length limit.
     */
    public static String joinTypes(Object[] items, String separator, String prefix, String postfix, Function1 transform, int defaultsMask) {
        StringBuilder text = new StringBuilder(prefix);
        // The separator goes only between items, so ["a", "b"] with ", ", "(" and ")" and an
        // identity transform gives "(a, b)"; an empty array gives "()".
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(transform.invoke(items[i]));
        }
        return text.append(postfix).toString();
    }
}
