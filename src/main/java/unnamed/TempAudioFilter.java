/*
 * Name-only filter: "notification-voice-7.audio" passes, while "voice-7.audio" or a ".tmp" ending
 * does not.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Matches the voice player's temporary downloads in the cache folder. */
public final class TempAudioFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return name.startsWith("notification-voice-") && name.endsWith(".audio");
    }
}
