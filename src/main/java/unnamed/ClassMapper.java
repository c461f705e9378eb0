/*
 * Recognizes numbered function interface names by their package and prefix, and builds class ids
 * from runtime classes. INSTANCE holds no state and is shared.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Maps classes to class ids, and function class names to their kind and arity. */
public final class ClassMapper {
    public static final ClassMapper INSTANCE = new ClassMapper();

    /** "Function2" in kotlin or "SuspendFunction1" in kotlin.coroutines; anything else gives null. */
    public FunctionKindMatch mapFunctionClass(FqName packageName, String className) {
        FunctionKind kind = packageName.equals(BuiltIns.KOTLIN) ? PlainFunctionKind.INSTANCE
                : packageName.equals(BuiltIns.COROUTINES) ? SuspendFunctionKind.INSTANCE : null;
        if (kind == null || !className.startsWith(kind.prefix)) {
            return null;
        }
        String digits = className.substring(kind.prefix.length());
        // The suffix must be all digits and at most nine long, which keeps parseInt from
        // overflowing. "Function2" gives arity 2, while a bare prefix or "Function2x" gives null.
        if (digits.isEmpty() || !digits.chars().allMatch(Character::isDigit) || digits.length() > 9) {
            return null;
        }
        return new FunctionKindMatch(kind, Integer.parseInt(digits));
    }

    public static ClassIdentifier toClassId(Class cls) {
        String pkg = cls.getPackageName();
        // Package "a.b" with binary name "a.b.Outer$Inner" gives the relative name "Outer.Inner".
        // With no package, the whole binary name is used.
        String relative = cls.getName().substring(pkg.isEmpty() ? 0 : pkg.length() + 1).replace('$', '.');
        return new ClassIdentifier(new FqName(pkg), new FqName(relative), cls.isLocalClass() || cls.isAnonymousClass());
    }
}
