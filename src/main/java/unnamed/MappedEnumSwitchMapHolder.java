/*
 * Builds a lookup table sized to the number of MappedEnum constants. Slots 1 and 2 hold 1 and 2,
 * and every other slot stays 0.
 */
package unnamed;

public abstract class MappedEnumSwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$MappedEnum;

    static {
        int[] switchMap = new int[MappedEnum.values().length];
        try {
            switchMap[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$MappedEnum = switchMap;
    }
}
