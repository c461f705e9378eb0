/*
 * Holds the fully qualified names of the Kotlin annotations that mark a function type's extension
 * receiver, its context parameters and its parameter names.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class FunctionTypeAnnotations {
    public static final FqName EXTENSION_FUNCTION_ANNOTATION = new FqName("kotlin.ExtensionFunctionType");
    public static final FqName CONTEXT_FUNCTION_ANNOTATION = new FqName("kotlin.ContextFunctionTypeParams");
    public static final FqName PARAMETER_NAME_ANNOTATION = new FqName("kotlin.ParameterName");

    private FunctionTypeAnnotations() {}
}
