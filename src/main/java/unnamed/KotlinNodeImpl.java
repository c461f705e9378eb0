/*
 * Holds a reflected class's data behind a value computed once.
 */
package unnamed;

public class KotlinNodeImpl implements KotlinNode {
    /** Its NodeData, computed on first use. */
    public final LazyValue data;

    public KotlinNodeImpl(LazyValue data) {
        this.data = data;
    }
}
