/*
 * An abstract attribute with an int value and four transforms, each of which returns an
 * AbstractAttr; a subclass may return itself or a new instance.
 */
package unnamed;

import java.util.Comparator;

/** An attribute value with transforms; each transform returns the changed attribute. */
public abstract class AbstractAttr {
    public abstract int getValue();

    public abstract AbstractAttr shiftBy(int offset, int count);

    public abstract AbstractAttr mergeWith(Object first, Object second, Comparator comparator);

    public abstract AbstractAttr withFlags(boolean onClass, boolean onField);

    public abstract AbstractAttr withFlag(boolean updateClass, boolean updateField);
}
