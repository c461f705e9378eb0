/*
 * Synchronous Executor: execute returns only after the command has finished, and anything the
 * command throws propagates straight to the caller of execute.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs each command at once on the calling thread. */
public class ThreadDispatcher implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
