/*
 * Holds the names looked up when Kotlin function types and Result are recognized.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public final class KotlinTypeNames {
    public static final Name FUNCTION_NAME = Name.identifier("Function");
    /** The argument of ContextFunctionTypeParams that holds the context receiver count. */
    public static final Name VALUE_PARAMETER_NAME = Name.identifier("count");
    public static final FqName resultName = new FqName("kotlin.Result");

    private KotlinTypeNames() {}
}
