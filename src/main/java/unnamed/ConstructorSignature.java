/*
 * Builds a JVM-style descriptor for a wrapped reflective constructor by joining its parameter
 * types between "<init>(" and ")V".
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ConstructorSignature extends Log2 {

    public final Constructor constructor;

    public ConstructorSignature(Constructor constructor) {
        super();
        // Acts as a null check, so a null constructor fails here with NullPointerException instead
        // of later in getSignature.
        constructor.getClass();
        this.constructor = constructor;
    }

    @Override
    public final String getSignature() {
        Class[] clsArr = constructor.getParameterTypes();
        clsArr.getClass();
        return DescriptorFormatter.joinTypes(clsArr, "", "<init>(", ")V", DescriptorSeparator.SEPARATOR, 24);
    }
}
