/*
 * Immutable wrapper that keeps one ListSupplier as its source.
 */
package unnamed;

/** A data source that takes the suppliers of source in turn. */
public final class SupplierChain {
    public final ListSupplier source;

    public SupplierChain(ListSupplier source) {
        this.source = source;
    }
}
