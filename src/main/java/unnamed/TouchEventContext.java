package unnamed;

/** Keeps the coalescing keys of the touches in progress. */
public class TouchEventContext {
}
