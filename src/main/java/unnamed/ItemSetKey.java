/*
 * Value key combining a set of items with an optional owner; two keys are equal when both sets are
 * equal and both owners match.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class ItemSetKey {
  public static final ItemSetKey EMPTY = new ItemSetKey(IntCollections.toSet(new ArrayList()), null);
  public final Set items;
  public final CredentialResponse owner;

  public ItemSetKey(Set items, CredentialResponse owner) {
    this.items = items;
    this.owner = owner;
  }

  @Override
  public final boolean equals(Object other) {
    ItemSetKey key;
    return other instanceof ItemSetKey && (key = (ItemSetKey) other).items.equals(items) && CharMath.areEqual(key.owner, owner);
  }

  @Override
  public final int hashCode() {
    // A null owner contributes 0, so a key with an empty set that follows the Set hash contract
    // hashes to (0 + 1517) * 41 = 62197.
    return (items.hashCode() + 1517) * 41 + (owner != null ? owner.hashCode() : 0);
  }
}
