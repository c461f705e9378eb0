/*
 * getDeclarationDescriptor returns the model itself. Equality and hash use only classId, so two
 * models that differ just in isValue compare equal and share a hash.
 */
package unnamed;

import java.util.Objects;

/** A class, which is also the constructor of its own types; isValue marks a value (inline) class. */
public class ClassModel implements Classifier, TypeConstructor {
    public final ClassIdentifier classId;
    public final boolean isValue;

    public ClassModel(ClassIdentifier classId, boolean isValue) {
        this.classId = classId;
        this.isValue = isValue;
    }

    @Override
    public Classifier getDeclarationDescriptor() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassModel && ((ClassModel) other).classId.equals(classId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(classId);
    }
}
