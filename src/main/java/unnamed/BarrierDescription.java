/*
 * Choices for what an erased member returns on a type mismatch.
 */
package unnamed;

/** What an erased collection member returns for a value of the wrong type. */
public enum BarrierDescription {
    NULL,
    INDEX,
    FALSE
}
