package unnamed;

/** A type resolved to Java classes. */
public abstract class TypeModel {
}
