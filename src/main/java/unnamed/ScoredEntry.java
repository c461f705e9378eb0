/*
 * Immutable pairing of a search entry with a computed score; ScoreKey sorts these.
 */
package unnamed;

/** A search entry with its match score (lower is better). */
public final class ScoredEntry {
    public final SearchEntry entry;
    public final int score;

    public ScoredEntry(SearchEntry entry, int score) {
        this.entry = entry;
        this.score = score;
    }
}
