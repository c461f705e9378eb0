/*
 * Implements three fold steps over context elements, chosen by kind.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A fold step over context elements. Kind 18 counts thread elements (the only one itself, when
 * it is alone); 19 finds the first; 20 updates each one and records it in a ThreadContextState.
 */
public class IntAccumulator implements Function2 {
    private final int kind;

    public IntAccumulator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object accumulated, Object element) {
        switch (kind) {
            case 18:
                if (!(element instanceof ThreadElement)) {
                    return accumulated;
                }
                // With kind 18 the fold starts at 0. The first thread element replaces 0 with the
                // element itself. The next one sees a non-Integer, counts it as 1 and returns 2,
                // and after that the count goes 3, 4 and so on.
                int count = accumulated instanceof Integer ? (Integer) accumulated : 1;
                return count == 0 ? element : count + 1;
            case 19:
                // Once a thread element is found it is returned unchanged for every later element.
                return accumulated != null ? accumulated : element instanceof ThreadElement ? element : null;
            default:
                ThreadContextState state = (ThreadContextState) accumulated;
                if (element instanceof ThreadElement) {
                    ThreadElement threadElement = (ThreadElement) element;
                    // Each thread element's previous state, returned by updateThreadContext, is
                    // recorded alongside it.
                    state.append(threadElement, threadElement.updateThreadContext(state.context));
                }
                return state;
        }
    }
}
