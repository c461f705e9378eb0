package unnamed;

/** The model a view is bound to. */
public interface BoundModel {
}
