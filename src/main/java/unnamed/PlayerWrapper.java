/*
 * Returns its availableCommands field through a plain getter, which may be null.
 */
package unnamed;

public final class PlayerWrapper {
    public CommandSet availableCommands;

    public CommandSet getAvailableCommands() {
        return availableCommands;
    }
}
