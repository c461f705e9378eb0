/*
 * Static platform wrappers: starting the voice player service in the foreground, and making font
 * family builders behind an API level check.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Build;

import br.com.velmevik.app.NotificationAudioService;

public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    /** The voice player's foreground notification, typed as media playback (API 29+). */
    public static void startForeground(Service service, Notification notification) {
        // The three-argument startForeground exists only from API 29, so callers must check the
        // level before calling it.
        service.startForeground(NotificationAudioService.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    /** A family builder for one variable font (API 35 builds it with buildVariableFamily). */
    public static FontFamily.Builder variableFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /** Font families need API 29. */
    public static void ensureAvailable() {
        // Reads the running device's level, so callers run this before any family builder to get a
        // clear failure on older devices.
        if (Build.VERSION.SDK_INT < 29) {
            throw new UnsupportedOperationException("Font families need API 29");
        }
    }

    public static FontFamily.Builder familyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }
}
