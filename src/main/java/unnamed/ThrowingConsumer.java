/*
 * Consumer-style callback whose single method may throw any checked exception to its caller.
 */
package unnamed;

public interface ThrowingConsumer {
    void accept(Object value) throws Exception;
}
