package unnamed;

/** An element of a reflection model. */
public abstract class BaseElement {
}
