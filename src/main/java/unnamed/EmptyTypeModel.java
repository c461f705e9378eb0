/*
 * The private constructor makes INSTANCE the one TypeModel of this class.
 */
package unnamed;

/** The star projection. */
public final class EmptyTypeModel extends TypeModel {
    public static final EmptyTypeModel INSTANCE = new EmptyTypeModel();

    private EmptyTypeModel() {}
}
