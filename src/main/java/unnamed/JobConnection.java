/*
 * Collects the commands and layout lists of a connection answer; every field is null until set.
 */
package unnamed;

/** The answer of the session callback to a connection request. */
public final class JobConnection {
    public CommandSet sessionCommands;
    public CommandSet playerCommands;
    public ImmutableCollectionBase customLayout;
    public ImmutableCollectionBase buttonPreferences;
}
