/*
 * Static holder of one shared ThreadDispatcher named DIRECT.
 */
package unnamed;

public final class TaskDispatchers {
    public static final ThreadDispatcher DIRECT = new ThreadDispatcher();

    private TaskDispatchers() {}
}
