/*
 * Holds the caller and the two actions, and turns them into a platform call notification style
 * when the notification is built.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** The ringing call's style: Android's CallStyle (API 31+) with decline and answer buttons. */
public final class IncomingCallStyle extends NotificationStyle {
    public final CallPerson person;
    public final PendingIntent declineIntent;
    public final PendingIntent answerIntent;
    /**
     * Read only in build, so it must be set before build is called.
     */
    public boolean video;

    private IncomingCallStyle(CallPerson person, PendingIntent declineIntent, PendingIntent answerIntent) {
        this.person = person;
        this.declineIntent = declineIntent;
        this.answerIntent = answerIntent;
    }

    /**
     * The factory is the only way to create one; video starts as false.
     */
    public static IncomingCallStyle forIncomingCall(CallPerson person, PendingIntent declineIntent, PendingIntent answerIntent) {
        return new IncomingCallStyle(person, declineIntent, answerIntent);
    }

    /** Null before API 31; the full-screen IncomingCallActivity carries the buttons there. */
    @Override
    public Notification.Style build(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null;
        // The decline and answer intents are passed straight to the platform style.
        return Notification.CallStyle.forIncomingCall(person.toPerson(context), declineIntent, answerIntent).setIsVideo(video);
    }
}
