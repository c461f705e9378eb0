/*
 * Holds parallel arrays, where hashes[i] belongs to keys[i] for i below size. Both start empty and
 * are replaced as entries are added.
 */
package unnamed;

/** Keys kept sorted by hash, with hashes[i] the hash of keys[i]. */
public class HashedArray {
    public int size;
    public int[] hashes = new int[0];
    public Object[] keys = new Object[0];
}
