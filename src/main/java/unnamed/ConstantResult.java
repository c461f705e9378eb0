package unnamed;

import java.util.Comparator;

/**
 * A fixed value that ignores shifts, merges and flag changes. Every transform returns this same
 * instance unchanged.
 */
public final class ConstantResult extends AbstractAttr {

    public final int value;

    public ConstantResult(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    @Override
    public final AbstractAttr shiftBy(int i, int i2) {
        return this;
    }

    @Override
    public final AbstractAttr mergeWith(Object obj, Object obj2, Comparator comparator) {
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
