/*
 * Builds reflection models for classes in the kotlin and kotlin.coroutines packages. It also tells
 * whether a classifier belongs to kotlin or one of its subpackages.
 */
package unnamed;

import java.util.Collections;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** The built-in classes of package kotlin. */
public class BuiltIns {
    public static final FqName KOTLIN = new FqName("kotlin");
    public static final FqName COROUTINES = new FqName("kotlin.coroutines");

    public ClassModel getBuiltInClass(String name) {
        // Each call creates a new model; nothing is cached.
        return new ClassModel(new ClassIdentifier(KOTLIN, new FqName(name), false), false);
    }

    /** kotlin.Any, not nullable, without annotations. */
    public DeclarationNode getAnyType() {
        // An AnnotationSet written as a lambda that returns an empty iterator, so it yields no
        // annotations.
        AnnotationSet none = Collections::emptyIterator;
        return new SimpleTypeNode(none, getBuiltInClass("Any"), Collections.emptyList(), false);
    }

    public ClassModel getSuspendFunction(int arity) {
        // The arity is appended to the name, so 2 gives SuspendFunction2.
        return new ClassModel(new ClassIdentifier(COROUTINES, new FqName("SuspendFunction" + arity), false), false);
    }

    public static boolean isBuiltIn(Classifier classifier) {
        if (!(classifier instanceof ClassModel)) {
            return false;
        }
        String pkg = ((ClassModel) classifier).classId.packageFqName.asString();
        // The dot keeps look-alike packages out: kotlinx.coroutines fails both tests.
        return pkg.equals("kotlin") || pkg.startsWith("kotlin.");
    }
}
