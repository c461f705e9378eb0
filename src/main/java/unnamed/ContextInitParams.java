/*
 * Mutable holder for an untyped executor factory, null until it is assigned.
 */
package unnamed;

public final class ContextInitParams {
    public Object executorFactory;
}
