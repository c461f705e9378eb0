/*
 * Mutable metadata for a media item, filled field by field.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public final class MediaInfo {
    public Bundle extras;
    public CharSequence title;
    public CharSequence description;
    public CharSequence subtitle;
    public CharSequence displayTitle;
    public CharSequence artist;
    public CharSequence writer;
    public CharSequence composer;
    public CharSequence albumTitle;
    public CharSequence albumArtist;
    /**
     * Starts as an empty list; every other field is null until set.
     */
    public ArrayList<String> commandIds = new ArrayList<>();
    public Integer mediaType;
    public Integer folderType;
    public Uri artworkUri;
}
