package unnamed;

/** A class or type parameter that a type constructor declares. */
public interface Classifier {
}
