/*
 * Declares lookups into a scope of Kotlin reflection descriptors. Classifiers, variables and
 * functions are found by name with a lookup location, all descriptors through a kind filter plus a
 * name predicate, and each kind's name set is listed.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;

public interface MemberScopeContract {

    /**
     * Holds DescriptorKindFilter.ALL, for getContributedDescriptors callers that want no kind
     * restriction.
     */
    DescriptorKindFilter ALL_KINDS = DescriptorKindFilter.ALL;

    ClassifierDescriptor getContributedClassifier(Name name, LookupLocation lookupLocation);

    Collection getContributedVariables(Name name, LookupLocation lookupLocation);

    Collection getContributedFunctions(Name name, LookupLocation lookupLocation);

    Collection getContributedDescriptors(DescriptorKindFilter descriptorKindFilter, Function1 nameFilter);

    Set getClassifierNames();

    Set getVariableNames();

    Set getFunctionNames();
}
