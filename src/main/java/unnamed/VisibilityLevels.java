package unnamed;

public final class VisibilityLevels {
    public static final ResolvedVisibility PROTECTED = new ResolvedVisibility("protected");

    private VisibilityLevels() {}
}
