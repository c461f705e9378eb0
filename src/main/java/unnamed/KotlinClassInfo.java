/*
 * Pairs a loaded class with its Kotlin metadata header.
 */
package unnamed;

/** A class and its Kotlin header. */
public class KotlinClassInfo {
    public final Class klass;
    public final KotlinClassHeader header;

    public KotlinClassInfo(Class klass, KotlinClassHeader header) {
        this.klass = klass;
        this.header = header;
    }
}
