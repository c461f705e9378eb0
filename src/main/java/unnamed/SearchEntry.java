/*
 * Immutable search entry. The constructor builds its FuzzyMatcher from the title and index text,
 * and the index text is used only there and not stored.
 */
package unnamed;

import android.content.Intent;

/** One searchable app or system entry and the intent that opens it. */
public final class SearchEntry {
    public final String title;
    public final Intent intent;
    public final boolean app;
    public final boolean resolvesByAction;
    public final FuzzyMatcher matcher;

    public SearchEntry(String title, String indexText, Intent intent, boolean app, boolean resolvesByAction) {
        this.title = title;
        this.intent = intent;
        this.app = app;
        this.resolvesByAction = resolvesByAction;
        this.matcher = new FuzzyMatcher(title, indexText);
    }
}
