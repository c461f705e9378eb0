/*
 * Static helpers for null-safe equality, char comparison, starting a ToStringWriter, lateinit
 * failures, accessibility action matching and running a coroutine block in a new scope.
 */
package unnamed;

import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;

public final class CharMath {
    private CharMath() {}

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int compare(char a, char b) {
        // Subtraction cannot overflow because both chars lie between 0 and 65535, so the sign
        // alone gives the order.
        return a - b;
    }

    public static ToStringWriter toStringHelper(Object self) {
        // Uses the runtime class's simple name, so a subclass shows its own name.
        return new ToStringWriter(self.getClass().getSimpleName());
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /** The same accessibility action. */
    public static boolean matches(RoleFlags a, RoleFlags b) {
        // Only the action ids are compared; anything else on the actions is ignored.
        return a.action.getId() == b.action.getId();
    }

    /** Runs the block in the caller's coroutine, in a scope of the given context: its result or COROUTINE_SUSPENDED. */
    public static Object runWithContext(CoroutineContext context, CoroutineBlock block, Continuation continuation) {
        return block.invoke(CoroutineScopeKt.CoroutineScope(context), continuation);
    }
}
