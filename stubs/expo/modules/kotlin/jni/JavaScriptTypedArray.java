// Stand-in for Expo's JavaScriptTypedArray: a typed array that lives in the JS runtime.
package expo.modules.kotlin.jni;

public class JavaScriptTypedArray {
}
