/*
 * Single-method callback for a unit of work run with no arguments.
 */
package unnamed;

public interface ServiceTask {
    void execute();
}
