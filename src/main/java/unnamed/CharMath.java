package unnamed;

import kotlin.UninitializedPropertyAccessException;

public final class CharMath {
    private CharMath() {}

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int compare(char a, char b) {
        return a - b;
    }

    public static ToStringWriter toStringHelper(Object self) {
        return new ToStringWriter(self.getClass().getSimpleName());
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
