/*
 * Holds one Kotlin Function1 that the private descriptorOf backs; a non-Class argument fails with
 * ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DescriptorSeparator {
    /** Maps a Class to its JVM descriptor: int gives "I", String gives "Ljava/lang/String;". */
    public static final Function1 SEPARATOR = type -> descriptorOf((Class) type);

    private DescriptorSeparator() {}

    private static String descriptorOf(Class type) {
        // Class.getName already gives arrays in descriptor form, such as "[Ljava.lang.String;", so
        // only the dots become slashes.
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (!type.isPrimitive()) {
            return "L" + type.getName().replace('.', '/') + ";";
        }
        if (type == boolean.class) return "Z";
        if (type == byte.class) return "B";
        if (type == char.class) return "C";
        if (type == short.class) return "S";
        if (type == int.class) return "I";
        if (type == long.class) return "J";
        if (type == float.class) return "F";
        if (type == double.class) return "D";
        // After the eight checks the only primitive left is void, which maps to "V".
        return "V";
    }
}
