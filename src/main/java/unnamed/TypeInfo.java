package unnamed;

/** Extra facts kept with a type (annotations, variance). */
public interface TypeInfo {
}
