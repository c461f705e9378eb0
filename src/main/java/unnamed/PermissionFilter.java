package unnamed;

/** The selection passed to ContentQuery.query for a permission scan. */
public final class PermissionFilter {
}
