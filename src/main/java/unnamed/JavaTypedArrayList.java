/*
 * Carries one JavaScriptTypedArray reference as a plain Java value.
 */
package unnamed;

import expo.modules.kotlin.jni.JavaScriptTypedArray;

/** A JS typed array on the Java side. */
public final class JavaTypedArrayList {
    public final JavaScriptTypedArray array;

    public JavaTypedArrayList(JavaScriptTypedArray array) {
        this.array = array;
    }
}
