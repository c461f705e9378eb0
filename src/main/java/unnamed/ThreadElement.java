/*
 * Contract for coroutine context elements that put per-thread state in place; the value
 * updateThreadContext returns is what ThreadContextState stores beside the element.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A context element that sets thread-local state while a coroutine runs; returns the old state. */
public interface ThreadElement extends CoroutineContext.Element {
    Object updateThreadContext(CoroutineContext context);
}
