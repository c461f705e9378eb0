/*
 * Normalizes a title and its index terms once, in the constructor, and then ranks queries against
 * them. Term 0 is the title and the rest are the index terms. A query must already be normalized,
 * because score compares it as given.
 */
package unnamed;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Scores a normalized search text against a title and its '|'-separated index terms. Lower is
 * better: 0 the title itself, 1 an index term itself, then prefix, word prefix and substring
 * matches; Integer.MAX_VALUE is no match.
 */
public final class FuzzyMatcher {
    /** A leading settings verb and the articles after it, e.g. "ativar o bluetooth" → "bluetooth". */
    public static final Pattern STRIP_PATTERN =
            Pattern.compile("^(?:configurar|configure|ajustar|ativar|ative|desativar|desative|ligar|ligue|desligar|desligue|mudar|alterar) (?:(?:o|a|os|as) )*");
    /**
     * Accents are dropped before separators are collapsed. Combining marks are neither letters nor
     * digits, so otherwise "ação" would split into "ac ao".
     */
    private static final Pattern ACCENTS = Pattern.compile("\\p{M}+");
    private static final Pattern SEPARATORS = Pattern.compile("[^\\p{L}\\p{N}]+");

    /** The normalized title. */
    public final String text;
    private final ArrayList<String> terms = new ArrayList<>();

    public FuzzyMatcher(String title, String indexText) {
        text = normalize(title);
        terms.add(text);
        for (String term : indexText.split("\\|")) terms.add(normalize(term));
    }

    /** Lower case without accents, words separated by single spaces, trimmed. */
    public static String normalize(String value) {
        // NFD splits an accented letter into its base letter plus a combining mark, and removing
        // the marks leaves the base letter, so "é" becomes "e".
        String plain = ACCENTS.matcher(Normalizer.normalize(value, Normalizer.Form.NFD)).replaceAll("");
        // Locale.ROOT keeps lower-casing the same on every device locale. For example "Wi-Fi
        // Ativado!" becomes "wi fi ativado".
        return SEPARATORS.matcher(plain.toLowerCase(Locale.ROOT)).replaceAll(" ").trim();
    }

    /**
     * Keeps the lowest rank over all terms. For example, for the title "bluetooth" the query
     * "blue" scores 2, and for the index term "rede sem fio" the query "fio" scores 4 + 1 = 5.
     */
    public int score(String query) {
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < terms.size(); i++) {
            String term = terms.get(i);
            int rank;
            // An empty index term comes from an empty indexText or from a piece made only of
            // separators. Skipping it, and skipping an empty query, keeps "" from matching every
            // term.
            if (term.isEmpty() || query.isEmpty()) continue;
            if (term.equals(query)) rank = 0;
            else if (term.startsWith(query)) rank = 2;
            else if (term.contains(" " + query)) rank = 4;
            else if (term.contains(query)) rank = 6;
            else continue;
            // Index terms get one point more than the title, so a title match always beats an
            // index match of the same type.
            best = Math.min(best, rank + (i == 0 ? 0 : 1));
        }
        return best;
    }
}
