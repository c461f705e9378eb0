package unnamed;

/** Owns the app context a JS runtime works for. */
public interface AppContextOwner {
}
