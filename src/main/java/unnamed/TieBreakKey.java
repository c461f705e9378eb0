/*
 * Function used as a sort key on ScoredEntry; the kind passed at construction chooses its behavior
 * once.
 */
package unnamed;

import java.util.function.Function;

/** Tie-break sort keys: 0 puts apps before system entries, 1 orders by normalized title. */
public final class TieBreakKey implements Function<ScoredEntry, String> {
    public final int kind;

    public TieBreakKey(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(ScoredEntry scored) {
        // Kind 0 maps app entries to "0" and all others to "1", so an ascending string sort puts
        // apps first. Every other kind, not just 1, returns the matcher's text, which is compared
        // lexicographically.
        return kind == 0 ? (scored.entry.app ? "0" : "1") : scored.entry.matcher.text;
    }
}
