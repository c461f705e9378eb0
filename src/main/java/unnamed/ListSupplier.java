/*
 * Holds a list of suppliers and produces a new SupplierChain over itself on each get; equality,
 * hashing and the text form all follow the list.
 */
package unnamed;

import java.util.ArrayList;

public final class ListSupplier implements InstanceSupplier {

  public final ArrayList suppliers;

  /**
   * @param suppliers a non-empty list of suppliers
   */
  public ListSupplier(ArrayList suppliers) {
    Checks.checkArgument("List of suppliers is empty!", !suppliers.isEmpty());
    this.suppliers = suppliers;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ListSupplier)) {
      return false;
    }
    ListSupplier that = (ListSupplier) o;
    return CharMath.areEqual(suppliers, that.suppliers);
  }

  @Override
  public Object get() {
    // A fresh chain is built on every call and is given this holder itself.
    return new SupplierChain(this);
  }

  @Override
  public int hashCode() {
    return suppliers.hashCode();
  }

  @Override
  public String toString() {
    ToStringWriter helper = CharMath.toStringHelper(this);
    helper.addField(suppliers, "list");
    return helper.toString();
  }
}
