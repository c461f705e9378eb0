package unnamed;

/** One annotation. */
public interface AnnotationInfo {
}
