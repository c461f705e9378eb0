/*
 * Collects notification text fields and turns them into a platform Notification style when build
 * is called, choosing between big-text and inbox styles by kind.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import java.util.ArrayList;

/** Kind 0: big text style; kind 1: inbox style with one line per entry. */
public class BigTextStyleBuilder extends NotificationStyle {
    public final int kind;
    public CharSequence bigText;
    public ArrayList<CharSequence> lines = new ArrayList<>();
    public CharSequence bigContentTitle;
    public CharSequence summaryText;
    /**
     * Summary text is applied only when this flag is set, so a null summary can still be passed
     * explicitly.
     */
    public boolean summaryTextSet;

    public BigTextStyleBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public Notification.Style build(Context context) {
        // Every kind other than 0, not just 1, falls through to the inbox style. lines is ignored
        // for kind 0, and bigText is ignored for the inbox.
        if (kind == 0) {
            Notification.BigTextStyle style = new Notification.BigTextStyle().bigText(bigText);
            // A null title is simply not passed on.
            if (bigContentTitle != null) style.setBigContentTitle(bigContentTitle);
            if (summaryTextSet) style.setSummaryText(summaryText);
            return style;
        }
        Notification.InboxStyle style = new Notification.InboxStyle();
        for (CharSequence line : lines) style.addLine(line);
        if (bigContentTitle != null) style.setBigContentTitle(bigContentTitle);
        if (summaryTextSet) style.setSummaryText(summaryText);
        return style;
    }
}
