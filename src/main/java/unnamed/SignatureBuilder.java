/*
 * Static shortcut returning a member descriptor's JVM signature.
 */
package unnamed;

public final class SignatureBuilder {
    public static String jvmSignature(MemberDescriptor descriptor) {
        return descriptor.getJvmSignature();
    }
}
