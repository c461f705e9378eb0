/*
 * Resolves overridden members and a class's fully qualified name.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class ModuleResolver {
    /** The descriptor itself if the predicate holds for it, else null. */
    public static MemberDescriptor firstOverridden(MemberDescriptor descriptor, Function1 predicate) {
        // Only Boolean.TRUE counts as a match; null or any other result gives null.
        return Boolean.TRUE.equals(predicate.invoke(descriptor)) ? descriptor : null;
    }

    /** How descriptors are resolved; 0 is the default. */
    public static int mode;

    /**
     * Takes the name from the class id.
     */
    public static FqName fqNameOf(ClassModel classModel) {
        return classModel.classId.getFqName();
    }
}
