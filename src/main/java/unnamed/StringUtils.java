/*
 * Small unrelated helpers: capitalizing a word, feeding an annotation's values to a visitor by
 * reflection, cutting a trace name to length, and sending a one-way disconnect call to a remote
 * controller.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public final class StringUtils {
    private StringUtils() {}

    /** Upper-cases an ASCII lower-case first letter: "name" gives "Name". */
    public static String capitalize(String text) {
        // Only a to z are changed; "ábc", "1a" and "" come back as they are.
        if (text.isEmpty() || text.charAt(0) < 'a' || text.charAt(0) > 'z') {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** Passes each argument of the annotation, by its method name, to the visitor. */
    public static void readAnnotation(AnnotationVisitor visitor, Annotation annotation, Class annotationClass) {
        // getDeclaredMethods has no fixed order, so the visitor must not rely on the order of the
        // arguments.
        for (Method method : annotationClass.getDeclaredMethods()) {
            try {
                visitor.visit(method.getName(), method.invoke(annotation));
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked with the cause kept.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A trace section name, cut to the 127 characters Trace accepts. */
    public static String tag(String name) {
        // A 200-character name gives its first 127 characters; shorter names pass unchanged.
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    /** Tells a controller whose connection failed that it is disconnected. */
    public static void notifyDisconnected(ControllerBinder controller) {
        // Only a remote proxy is told; other controllers get no call.
        if (controller instanceof ControllerBinderProxy proxy) {
            try {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    // One-way with a null reply, so the call doesn't wait for the remote side; the
                    // empty parcel carries no arguments.
                    proxy.asBinder().transact(android.os.IBinder.FIRST_CALL_TRANSACTION + 1, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool even if transact
                    // throws.
                    data.recycle();
                }
            } catch (android.os.RemoteException ignored) {
                // The controller is already gone.
            }
        }
    }
}
