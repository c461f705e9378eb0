/*
 * Presents the pairs of an array-backed map as an indexed, read-only list of immutable entries,
 * built on demand from the map's alternating array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends ImmutableCollectionBase {
    public final ArrayEntrySet map;

    public EntryListView(ArrayEntrySet map) {
      this.map = map;
    }

    @Override
    public int size() {
      return map.size;
    }

    @Override
    public Object get(int index) {
      Assertions.checkElementIndex(index, size());
      Object[] table = map.alternatingKeysAndValues;
      int offset = index * 2;
      int keyOffset = map.keyOffset;
      // keys and values alternate; keyOffset selects which slot of each pair holds the key
      Object key = table[offset + keyOffset];
      Objects.requireNonNull(key);
      // keyOffset ^ 1 flips 0 and 1. With keyOffset 0, index 3 reads the key from slot 6 and the
      // value from slot 7.
      Object value = table[offset + (keyOffset ^ 1)];
      Objects.requireNonNull(value);
      return new AbstractMap.SimpleImmutableEntry<Object, Object>(key, value);
    }

    @Override
    public boolean isPartialView() {
      return true;
    }
  }
