// Stand-in for io.github.expo.modules.v2.react.ReactJSScheduler: runs work on its own executor.
package io.github.expo.modules.v2.react;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ReactJSScheduler {
    private final Executor executor = Executors.newSingleThreadExecutor();

    public static void schedule(Runnable runnable, ReactJSScheduler scheduler) {
        scheduler.executor.execute(runnable);
    }
}
