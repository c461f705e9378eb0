/*
 * An empty final class that EmojiFontLoader keeps as its request description.
 */
package unnamed;

public final class FontRequestSpec {
}
