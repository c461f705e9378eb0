/*
 * A named type whose shared UNKNOWN instance is named "unknown" and marked not public.
 */
package unnamed;

public final class PlayerState extends NamedType {

  public static final PlayerState UNKNOWN = new PlayerState("unknown", false);

  public PlayerState(String name, boolean isPublicApi) {
    super(name, isPublicApi);
  }
}
