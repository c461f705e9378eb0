/*
 * OverridingStrategy for the Kotlin reflection descriptor resolver. Each fake override it receives
 * has its unknown visibility resolved, and any member whose visibility cannot be inferred is
 * reported through errorReporter. The override is then added to the caller's result set. Override
 * and inheritance conflicts are ignored, and isFinal is only stored for readers.
 */
package unnamed;

import java.util.LinkedHashSet;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.OverridingStrategy;
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter;
import kotlin.Unit;

/** Collects the fake overrides of a Java class; conflicts between Java members are left as they are. */
public class OverrideCollector extends OverridingStrategy {
    private final ErrorReporter errorReporter;
    private final LinkedHashSet result;
    public final boolean isFinal;

    public OverrideCollector(ErrorReporter errorReporter, LinkedHashSet result, boolean isFinal) {
        this.errorReporter = errorReporter;
        // This is the caller's set, filled in place.
        this.result = result;
        this.isFinal = isFinal;
    }

    @Override
    public void addFakeOverride(CallableMemberDescriptor fakeOverride) {
        // The callback runs for members whose visibility cannot be inferred. It returns
        // Unit.INSTANCE as the Kotlin function type requires.
        OverridingUtil.resolveUnknownVisibilityForMember(fakeOverride, member -> {
            errorReporter.reportCannotInferVisibility(member);
            return Unit.INSTANCE;
        });
        // LinkedHashSet keeps arrival order and ignores a fake override that is already present.
        result.add(fakeOverride);
    }

    @Override
    public void overrideConflict(CallableMemberDescriptor fromSuper, CallableMemberDescriptor fromCurrent) {
    }

    @Override
    public void inheritanceConflict(CallableMemberDescriptor first, CallableMemberDescriptor second) {
    }
}
