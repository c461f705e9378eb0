/*
 * A single static predicate that accepts any member whose name is not null.
 */
package unnamed;

public final class DescriptorChecks {
    /** A member can have a special signature only if it is named. */
    public static boolean isCandidate(MemberDescriptor descriptor) {
        return descriptor.getName() != null;
    }
}
