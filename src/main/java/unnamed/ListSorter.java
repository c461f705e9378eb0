/*
 * Sorts a list in place with the given comparator, skipping the sort when it has fewer than two
 * elements.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class ListSorter extends BaseSorter {

  public static void sortList(Comparator comparator, List list) {
    if (list.size() > 1) {
      Collections.sort(list, comparator);
    }
  }
}
