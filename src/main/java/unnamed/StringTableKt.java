package unnamed;

public final class StringTableKt {
    private StringTableKt() {}

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }
}
