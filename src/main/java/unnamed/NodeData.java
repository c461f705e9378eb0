/*
 * Binds the lazy allMembers value to its reflection reference.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference;
import kotlin.jvm.internal.PropertyReference1Impl;

/** The members of a reflected class, computed on first use. */
public class NodeData {
    /** The delegated properties of this class, by index; allMembers is 13. */
    public static final PropertyReference[] delegatedProperties = new PropertyReference[14];

    static {
        // Only index 13 is set; the other 13 slots stay null.
        delegatedProperties[13] = new PropertyReference1Impl(NodeData.class, "allMembers", "getAllMembers()Ljava/util/Collection;", 0);
    }

    public final LazyValue allMembers;

    public NodeData(LazyValue allMembers) {
        this.allMembers = allMembers;
    }
}
