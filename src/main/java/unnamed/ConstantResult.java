/*
 * Wraps a fixed int that no transformation can change: getValue returns it, while shiftBy,
 * mergeWith, withFlags and withFlag each ignore their arguments and hand back this same instance,
 * so a chain of such calls always ends where it began.
 */
package unnamed;

import java.util.Comparator;

public final class ConstantResult extends AbstractAttr {

    public final int value;

    public ConstantResult(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    @Override
    public final AbstractAttr shiftBy(int offset, int count) {
        return this;
    }

    @Override
    public final AbstractAttr mergeWith(Object first, Object second, Comparator comparator) {
        return this;
    }

    @Override
    public final AbstractAttr withFlags(boolean onClass, boolean onField) {
        return this;
    }

    @Override
    public final AbstractAttr withFlag(boolean updateClass, boolean updateField) {
        return this;
    }
}
