/*
 * Gives the receiver class id and the built-ins.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** The class a synthesized member belongs to. */
public interface Module {
    ClassId getThisAsReceiverParameter();

    BuiltIns getBuiltIns();
}
