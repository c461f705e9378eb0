/*
 * Declares lifecycle, refresh, model binding, event handling and item selection callbacks for a
 * view; ordered items arrive as a LinkedHashSet.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public interface ViewCallbacks {
    void onStart();
    void onStop();
    void onResume();
    void onPause();
    void onDestroy();
    void onReset();
    void refresh();
    void bindModel(BoundModel model);
    void handleEvent(ViewEvent event);
    void setSelectedItems(Set items);
    Set getSelectedItems();
    void clearSelection();
    void setOrderedItems(LinkedHashSet items);
}
