/*
 * Equality also requires the other object to be this type.
 */
package unnamed;

public final class TypedEquality extends BaseValue {
  @Override
  public final boolean equals(Object other) {
    return other instanceof TypedEquality && super.equals(other);
  }
}
