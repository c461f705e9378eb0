/*
 * A Runnable whose kind selects the action; any kind other than 0 does nothing when run.
 */
package unnamed;

import android.content.Context;

/** Kind 0: the main-thread timer that turns an unanswered ringing call into a missed call. */
public final class ExpiryTask implements Runnable {
    public final int kind;
    public final Context context;
    /**
     * Names the ringing call to expire; it goes with the context to
     * CallNotifier.expireRingingCall.
     */
    public final String callId;

    public ExpiryTask(int kind, Context context, String callId) {
        this.kind = kind;
        this.context = context;
        this.callId = callId;
    }

    @Override
    public void run() {
        if (kind == 0) CallNotifier.expireRingingCall(context, callId);
    }
}
