/*
 * Per-context bookkeeping: the static registry maps a key object to its TimerRegistry, and each
 * instance holds a set of timer managers and a set of task ids.
 */
package unnamed;

import com.facebook.react.modules.core.JavaTimerManager;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Headless-task registry of one React context: its timer managers and its running task ids.
 */
public final class TimerRegistry {
    /**
     * Weak keys let an entry vanish once its key is otherwise unreachable; WeakHashMap is not
     * synchronized, so concurrent use needs outside locking.
     */
    public static final WeakHashMap<Object, TimerRegistry> registry = new WeakHashMap<>();

    /**
     * Copy-on-write iteration sees a snapshot, so managers can be added or removed while another
     * thread loops over them; tasks is a plain HashSet with no such guarantee.
     */
    public final Set<JavaTimerManager> timerManagers = new CopyOnWriteArraySet<>();
    public final Set<Integer> tasks = new HashSet<>();
}
