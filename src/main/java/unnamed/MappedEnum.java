/*
 * Three constants; ordinals 0, 1 and 2 in declaration order.
 */
package unnamed;

public enum MappedEnum {
    NONE,
    FIRST,
    SECOND
}
