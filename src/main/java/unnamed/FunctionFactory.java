package unnamed;

/** Makes and stores the functions of a scope. */
public interface FunctionFactory {
}
