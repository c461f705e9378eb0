/*
 * Reads the classId of a ClassModel; any other classifier, and null, gives null.
 */
package unnamed;

public final class DescriptorNames {
    private DescriptorNames() {}

    /** A class's id; other classifiers have none. */
    public static ClassIdentifier getQualifiedName(Classifier classifier) {
        return classifier instanceof ClassModel ? ((ClassModel) classifier).classId : null;
    }
}
