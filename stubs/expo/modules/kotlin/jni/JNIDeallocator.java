// Stand-in for Expo's JNIDeallocator: keeps the native-backed objects of one JS runtime until they are released.
package expo.modules.kotlin.jni;

public class JNIDeallocator {
}
