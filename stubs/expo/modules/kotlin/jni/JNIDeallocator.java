// Stand-in for Expo's JNIDeallocator: an empty handle, as the JVM build has no native-backed objects to release.
package expo.modules.kotlin.jni;

public class JNIDeallocator {
}
