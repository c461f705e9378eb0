/*
 * Builds class ids either from a fully qualified name or from a slash-separated internal name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class ClassIdentifiers {
    private ClassIdentifiers() {}

    /** The id of a top-level class: kotlin.jvm.JvmField is package kotlin.jvm, class JvmField. */
    public static ClassIdentifier topLevel(FqName name) {
        return new ClassIdentifier(name.parent(), FqName.ROOT.child(name.shortName()), false);
    }

    /** The id of a class given by its internal name, e.g. "kotlin/jvm/internal/RepeatableContainer". */
    public static ClassIdentifier fromString(String internalName, boolean isLocal) {
        // With no slash, lastIndexOf gives -1, so the package is empty and substring(0) keeps the
        // whole name. A "$" is not converted, so nested names keep it.
        int slash = internalName.lastIndexOf('/');
        String packageName = slash < 0 ? "" : internalName.substring(0, slash).replace('/', '.');
        return new ClassIdentifier(new FqName(packageName), new FqName(internalName.substring(slash + 1)), isLocal);
    }
}
