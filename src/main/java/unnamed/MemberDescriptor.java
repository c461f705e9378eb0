/*
 * Gives a member's name and JVM signature.
 */
package unnamed;

/** A callable member: its name and its JVM signature (null when it has none). */
public interface MemberDescriptor {
    Object getName();

    String getJvmSignature();
}
