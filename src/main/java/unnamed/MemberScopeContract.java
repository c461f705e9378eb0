package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Lookup contract giving contributed classifiers, variables and functions by name, plus the sets
 * of their names.
 */
public interface MemberScopeContract {

    KindFilter ALL_KINDS = KindFilter.ALL;

    e60 getContributedClassifier(d13 name, x33 lookupLocation);

    Collection getContributedVariables(d13 name, x33 lookupLocation);

    Collection getContributedFunctions(d13 name, x33 lookupLocation);

    Collection getContributedDescriptors(ts0 descriptorKindFilter, Function1 nameFilter);

    Set getClassifierNames();

    Set getVariableNames();

    Set getFunctionNames();
}
