/*
 * Function reference whose invoke casts its single argument to a typed array and wraps it in a new
 * JavaTypedArrayList. The shared constructorRef describes that constructor by owner, name and JVM
 * signature, with arity 1.
 */
package unnamed;

import expo.modules.kotlin.jni.JavaScriptTypedArray;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Converts the {@link JavaScriptTypedArray} to {@link JavaTypedArrayList}. */
public final class TypedArrayCtorRef extends FunctionReferenceImpl implements Function1 {
    public static final TypedArrayCtorRef constructorRef = new TypedArrayCtorRef(1, JavaTypedArrayList.class, "<init>",
            "<init>(Lexpo/modules/kotlin/jni/JavaScriptTypedArray;)V", 0);

    @Override
    public final Object invoke(Object p1) {
        JavaScriptTypedArray array = (JavaScriptTypedArray) p1;
        return new JavaTypedArrayList(array);
    }

    public TypedArrayCtorRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
