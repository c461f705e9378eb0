/*
 * Kinds of special signature a collection member can have.
 */
package unnamed;

public enum SpecialSignatureInfo {
    ONE_COLLECTION_PARAMETER,
    OBJECT_PARAMETER_NON_GENERIC,
    OBJECT_PARAMETER_GENERIC
}
