/*
 * Adapts a two-argument block to the suspend lambda shape. It passes the continuation through
 * unchanged and returns whatever the block returns, including a suspension marker. The kind
 * argument is not kept.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

/** Kind 8: a suspend lambda that runs block with the receiver (or the scope it is given). */
public class CoroutineBlock implements Function2 {
    private final Object receiver;
    private final Function2 block;

    public CoroutineBlock(int kind, Object receiver, Function2 block) {
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return block.invoke(receiver != null ? receiver : scope, continuation);
    }
}
