/*
 * When invoked, renders an annotation class and its member values as text. The kind and boolean
 * constructor arguments are not kept. Entries appear in the map's iteration order, and an empty
 * map gives an empty pair of parentheses.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** Kind 1: the toString of an annotation with these values, "@pkg.Name(a=1, b=x)". */
public class ClassHandler implements Function0 {
    private final Class cls;
    private final Map values;

    public ClassHandler(Class cls, Map values, int kind, boolean unused) {
        this.cls = cls;
        this.values = values;
    }

    @Override
    public Object invoke() {
        StringBuilder text = new StringBuilder("@").append(cls.getCanonicalName()).append('(');
        String separator = "";
        for (Map.Entry entry : (Iterable<Map.Entry>) values.entrySet()) {
            // Wrapping the value in a one-element array lets deepToString render nested arrays,
            // and the outer brackets are then cut off: int[]{1, 2} gives "[[1, 2]]", appended as
            // "[1, 2]", while "x" gives "[x]", appended as "x".
            String value = Arrays.deepToString(new Object[]{entry.getValue()});
            text.append(separator).append(entry.getKey()).append('=').append(value, 1, value.length() - 1);
            separator = ", ";
        }
        return text.append(')').toString();
    }
}
