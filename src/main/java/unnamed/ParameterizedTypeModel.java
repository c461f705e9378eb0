/*
 * Class type model that also carries a raw list of type arguments, stored by reference.
 */
package unnamed;

import java.util.ArrayList;

public class ParameterizedTypeModel extends ClassTypeModel {
    public final ArrayList arguments;

    public ParameterizedTypeModel(Class javaClass, boolean nullable, TypeInfo typeInfo, ArrayList arguments) {
        super(javaClass, nullable, typeInfo);
        this.arguments = arguments;
    }
}
