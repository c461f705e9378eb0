/*
 * Passes a render event to an observer held only as Object; anything that is not a Consumer, null
 * included, is ignored without error.
 */
package unnamed;

import java.util.function.Consumer;

public final class SessionCommand {
    /** Hands the render event to the player's video observer, if it takes one. */
    @SuppressWarnings("unchecked")
    public static void deliver(Object observer, RenderEvent event) {
        if (observer instanceof Consumer) {
            ((Consumer<RenderEvent>) observer).accept(event);
        }
    }
}
