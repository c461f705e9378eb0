/*
 * Holds the fully qualified names of the Kotlin metadata annotations.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class KotlinConstants {
    public static final FqName HEADER_ANNOTATION = new FqName("kotlin.Metadata");
    public static final FqName METADATA_ANNOTATION = new FqName("kotlin.jvm.internal.SerializedIr");

    private KotlinConstants() {}
}
