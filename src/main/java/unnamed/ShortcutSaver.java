package unnamed;

/** The plain shortcut saver used when no share-target saver is present; it keeps nothing. */
public class ShortcutSaver {
}
