package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public final class StringUtils {
    private StringUtils() {}

    /** Upper-cases an ASCII lower-case first letter: "name" gives "Name". */
    public static String capitalize(String text) {
        if (text.isEmpty() || text.charAt(0) < 'a' || text.charAt(0) > 'z') {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** Passes each argument of the annotation, by its method name, to the visitor. */
    public static void readAnnotation(AnnotationVisitor visitor, Annotation annotation, Class annotationClass) {
        for (Method method : annotationClass.getDeclaredMethods()) {
            try {
                visitor.visit(method.getName(), method.invoke(annotation));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
