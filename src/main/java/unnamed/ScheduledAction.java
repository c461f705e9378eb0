/*
 * Base for actions handled with a callback; deadline starts at -1.
 */
package unnamed;

public abstract class ScheduledAction {
  public long deadline = -1;

  public abstract void handle(ScheduledCallback callback);
}
