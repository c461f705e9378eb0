/*
 * Collects Kotlin metadata fields from annotation arguments, one name and value at a time, into
 * public fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Collects a class's Kotlin metadata while its annotations are read. */
public class KotlinClassBuilder {
    /** When set, the old per-kind header annotations are ignored. */
    public static boolean frozen;
    /** The old header annotations (ClassIdentifier) and the kind each one gives. */
    public static final Map kindMap = new HashMap();

    static {
        // Every old header annotation lives in this one package, and the map keys are built from
        // it plus the simple class name.
        FqName pkg = new FqName("kotlin.jvm.internal");
        kindMap.put(new ClassIdentifier(pkg, new FqName("KotlinClass"), false), KotlinClassKind.CLASS);
        kindMap.put(new ClassIdentifier(pkg, new FqName("KotlinFileFacade"), false), KotlinClassKind.FILE_FACADE);
        kindMap.put(new ClassIdentifier(pkg, new FqName("KotlinMultifileClass"), false), KotlinClassKind.MULTIFILE_CLASS);
        kindMap.put(new ClassIdentifier(pkg, new FqName("KotlinMultifileClassPart"), false), KotlinClassKind.MULTIFILE_CLASS_PART);
        kindMap.put(new ClassIdentifier(pkg, new FqName("KotlinSyntheticClass"), false), KotlinClassKind.SYNTHETIC_CLASS);
    }

    /**
     * Every field stays null, or 0 for flags, until a matching argument is accepted.
     */
    public int[] metadataVersion;
    public String packageName;
    public int flags;
    public String[] data;
    public String[] strings;
    public String[] incompatibleData;
    public KotlinClassKind kind;
    public String[] packageData;

    /** One argument of kotlin.Metadata (k, mv, d1, d2, xi, pn) or of an old header annotation. */
    public void accept(String name, Object value) {
        switch (name) {
            case "k":
                // Ids outside the enum map to UNKNOWN instead of throwing.
                kind = KotlinClassKind.byId((Integer) value);
                break;
            case "mv":
            // The short kotlin.Metadata name and the longer old annotation name fill the same
            // field. Each value is cast, so a value of the wrong type throws ClassCastException.
            case "version":
                metadataVersion = (int[]) value;
                break;
            case "d1":
            case "data":
                data = (String[]) value;
                break;
            case "d2":
            case "strings":
                strings = (String[]) value;
                break;
            case "xi":
                flags = (Integer) value;
                break;
            case "pn":
                packageName = (String) value;
                break;
            // Names that are not listed are ignored, so extra arguments leave the builder
            // unchanged.
            default:
                break;
        }
    }
}
