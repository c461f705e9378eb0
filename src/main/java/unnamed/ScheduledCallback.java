package unnamed;

/** Called back by a scheduled action. */
public interface ScheduledCallback {
}
