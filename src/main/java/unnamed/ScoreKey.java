/*
 * Uses the score as the int sort key, so ascending order puts the best matches first.
 */
package unnamed;

import java.util.function.ToIntFunction;

/** Sort key: the match score. */
public final class ScoreKey implements ToIntFunction<ScoredEntry> {
    @Override
    public int applyAsInt(ScoredEntry scored) {
        return scored.score;
    }
}
