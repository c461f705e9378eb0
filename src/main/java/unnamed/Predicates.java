/*
 * Predicate testing whether a member's name is in SpecialSignatures.erasedNames.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Predicates {
    public static final Function1<Object, Boolean> SPECIAL_MEMBER =
            member -> SpecialSignatures.erasedNames.contains(((MemberDescriptor) member).getName());
}
