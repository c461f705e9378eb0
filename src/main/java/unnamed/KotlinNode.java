package unnamed;

/** A reflected Kotlin class. */
public interface KotlinNode {
}
