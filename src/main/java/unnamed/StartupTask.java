/*
 * Single-method contract for work started without arguments.
 */
package unnamed;

public interface StartupTask {
    void start();
}
