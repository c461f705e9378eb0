/*
 * Has no fields, so instances differ only by identity.
 */
package unnamed;

public final class MediaPeriodKey {
}
