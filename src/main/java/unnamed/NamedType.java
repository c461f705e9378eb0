/*
 * A visibility with a name and a public-API flag.
 */
package unnamed;

/** A named visibility; isPublicApi tells whether it is visible outside its module. */
public class NamedType {
    public final String name;
    public final boolean isPublicApi;

    public NamedType(String name, boolean isPublicApi) {
        this.name = name;
        this.isPublicApi = isPublicApi;
    }

    @Override
    public String toString() {
        // Prints as the name alone.
        return name;
    }
}
