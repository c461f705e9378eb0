/*
 * Value type naming a class by its package, its relative name and whether it is local. equals and
 * hashCode both cover all three fields, so two ids that differ only in locality are distinct map
 * keys. getFqName joins the two names into one.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;

/** A class's package, its name inside the package, and whether it is local. */
public final class ClassIdentifier {
    public final FqName packageFqName;
    public final FqName relativeClassName;
    public final boolean isLocal;

    public ClassIdentifier(FqName packageFqName, FqName relativeClassName, boolean isLocal) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
        this.isLocal = isLocal;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClassIdentifier)) {
            return false;
        }
        ClassIdentifier id = (ClassIdentifier) other;
        // All three fields must match, so the same names with a different isLocal flag are not
        // equal.
        return packageFqName.equals(id.packageFqName) && relativeClassName.equals(id.relativeClassName) && isLocal == id.isLocal;
    }

    @Override
    public int hashCode() {
        return (packageFqName.hashCode() * 31 + relativeClassName.hashCode()) * 31 + Boolean.hashCode(isLocal);
    }

    public FqName getFqName() {
        // A root package yields the relative name alone. Otherwise package "kotlin.jvm" and
        // relative name "JvmField" join as "kotlin.jvm.JvmField", and a nested relative name "A.B"
        // keeps its dot.
        return packageFqName.isRoot() ? relativeClassName : new FqName(packageFqName.asString() + "." + relativeClassName.asString());
    }

    /**
     * An id whose relative name is the root names no class.
     */
    public boolean isValidClassId() {
        return !relativeClassName.isRoot();
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Returns the package in its unsafe form rather than the stored FqName.
     */
    public FqNameUnsafe getPackageFqName() {
        return packageFqName.toUnsafe();
    }

    public FqName getRelativeClassName() {
        return relativeClassName;
    }
}
