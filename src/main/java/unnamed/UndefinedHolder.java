package unnamed;

/** Exposes the shared undefined value. */
public final class UndefinedHolder {
    /**
     * Shared instance; the class has no state.
     */
    public static final UndefinedHolder instance = new UndefinedHolder();

    public Object getUndefined() {
        return UndefinedValue.INSTANCE;
    }
}
