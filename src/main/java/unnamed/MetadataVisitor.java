/*
 * Copies one annotation value into a KotlinClassBuilder.
 */
package unnamed;

/** Reads the serialized-IR annotation into a KotlinClassBuilder; also holds an accessibility range info. */
public class MetadataVisitor implements AnnotationVisitor {
    public final Object rangeInfo;

    public MetadataVisitor(Object target) {
        this.rangeInfo = target;
    }

    @Override
    public void visit(String name, Object value) {
        // Only for a KotlinClassBuilder target and the "b" entry; other entries and targets are
        // ignored.
        if (rangeInfo instanceof KotlinClassBuilder && name.equals("b")) {
            ((KotlinClassBuilder) rangeInfo).packageData = (String[]) value;
        }
    }
}
