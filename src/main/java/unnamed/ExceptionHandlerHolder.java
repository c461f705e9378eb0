/*
 * A mutable slot for one exception callback, null until a handler is assigned.
 */
package unnamed;

public final class ExceptionHandlerHolder {
    public Handler handler;

    public interface Handler {
        void handleException(Exception e);
    }
}
