/*
 * Works out in one pass which messages stay unread after a read up to an id, and whether the
 * notification may be removed.
 */
package unnamed;

/** What a read up to a message id leaves of a conversation. */
public class ReadTrim {
    /** Indexes of the messages still unread. */
    public int[] keptIndexes;
    public int unreadCount;
    /** Nothing unread and no open bubble, so the notification can go. */
    public boolean allRead;

    /** ids parallel to the messages, 0 for the user's own; thru is the last id read. */
    public static ReadTrim compute(long[] ids, long thru, boolean bubbleActive) {
        ReadTrim result = new ReadTrim();
        int[] kept = new int[ids.length];
        // Keeps ids strictly greater than thru. For example, ids {0, 5, 9} with thru 5 keep only
        // index 2, giving a count of 1. The user's own messages (id 0) drop out whenever thru is 0
        // or more.
        for (int i = 0; i < ids.length; i++) if (ids[i] > thru) kept[result.unreadCount++] = i;
        // Trims the full-length scratch array to the kept count.
        result.keptIndexes = java.util.Arrays.copyOf(kept, result.unreadCount);
        // An open bubble keeps allRead false even when nothing is unread.
        result.allRead = result.unreadCount == 0 && !bubbleActive;
        return result;
    }
}
