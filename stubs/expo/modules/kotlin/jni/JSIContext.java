// Stand-in for Expo's JSIContext: the handle of a JS runtime's JSI bindings.
package expo.modules.kotlin.jni;

public class JSIContext {
}
