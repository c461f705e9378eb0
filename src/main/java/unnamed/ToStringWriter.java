/*
 * Accumulates text in one StringBuilder: the constructor writes the class name and an opening
 * brace, each addField appends a name=value pair, and toString closes the brace.
 */
package unnamed;

/** Builds "Name{field=value, ...}". */
public final class ToStringWriter {
    private final StringBuilder text;
    /**
     * Empty before the first field, so no leading comma appears; after that, every field is
     * preceded by ", ".
     */
    private String separator = "";

    public ToStringWriter(String className) {
        this.text = new StringBuilder(className).append('{');
    }

    public ToStringWriter addField(Object value, String name) {
        // Fields appear in call order and the value is rendered as by String.valueOf, so new
        // ToStringWriter("P").addField(1, "x").addField(null, "y") yields "P{x=1, y=null}".
        text.append(separator).append(name).append('=').append(value);
        separator = ", ";
        return this;
    }

    @Override
    public String toString() {
        // The brace is added to a new string and not to the builder, so toString can be called
        // repeatedly and fields can still be added afterwards.
        return text + "}";
    }
}
