/*
 * Fixed lookup tables of collection method names and JVM method signatures, each an immutable
 * Set.of or Map.of built once when the class loads.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

/** Collection members whose Java signature erases a generic parameter to Object. */
public final class SpecialSignatures {
    /**
     * Bare method names, without owner or descriptor; Set.of rejects duplicates, so a repeated
     * name fails at class initialization.
     */
    public static final Set<Object> erasedNames = Set.of("contains", "containsAll", "containsKey", "containsValue",
            "get", "indexOf", "lastIndexOf", "remove", "removeAll", "retainAll");
    public static final Set<String> collectionSignatures = Set.of(
            "java/util/Collection.containsAll(Ljava/util/Collection;)Z",
            "java/util/Collection.removeAll(Ljava/util/Collection;)Z",
            "java/util/Collection.retainAll(Ljava/util/Collection;)Z");
    /**
     * Maps each signature to a BarrierDescription by return type: FALSE for the boolean methods,
     * NULL for those returning Object, INDEX for the int index lookups.
     */
    public static final Map<String, BarrierDescription> barriers = Map.of(
            "java/util/Collection.contains(Ljava/lang/Object;)Z", BarrierDescription.FALSE,
            "java/util/Collection.remove(Ljava/lang/Object;)Z", BarrierDescription.FALSE,
            "java/util/Map.containsKey(Ljava/lang/Object;)Z", BarrierDescription.FALSE,
            "java/util/Map.containsValue(Ljava/lang/Object;)Z", BarrierDescription.FALSE,
            "java/util/Map.get(Ljava/lang/Object;)Ljava/lang/Object;", BarrierDescription.NULL,
            "java/util/Map.remove(Ljava/lang/Object;)Ljava/lang/Object;", BarrierDescription.NULL,
            "java/util/List.indexOf(Ljava/lang/Object;)I", BarrierDescription.INDEX,
            "java/util/List.lastIndexOf(Ljava/lang/Object;)I", BarrierDescription.INDEX);
}
