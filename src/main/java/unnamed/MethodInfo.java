package unnamed;

/** A method of a class's reflection data. */
public final class MethodInfo {
}
