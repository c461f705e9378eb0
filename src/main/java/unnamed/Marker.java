package unnamed;

/** Marks a member kind that filterChildren keeps. */
public interface Marker {
}
