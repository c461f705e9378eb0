// Stand-in for expo.modules.kotlin.types.Either (Expo modules core).
package expo.modules.kotlin.types;

/** A value that is one of two alternatives, by index. */
public class Either<FirstType, SecondType> {
    private final Object value;
    private final int index;

    public Either(Object value, int index) {
        this.value = value;
        this.index = index;
    }

    public boolean is(int index) {
        return this.index == index;
    }

    public Object get(int index) {
        if (this.index != index) {
            throw new ClassCastException("Either holds alternative " + this.index + ", not " + index);
        }
        return value;
    }
}
