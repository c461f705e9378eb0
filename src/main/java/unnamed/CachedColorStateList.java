/*
 * Records an inflated ColorStateList together with the Configuration and the theme hash in effect
 * when it was made, all as final fields.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

/** An inflated color state list with the configuration and theme it was made under. */
public class CachedColorStateList {
    public final ColorStateList colorStateList;
    public final Configuration configuration;
    /** 0 without a theme. */
    public final int themeHash;

    public CachedColorStateList(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
        this.colorStateList = colorStateList;
        this.configuration = configuration;
        // Only the theme's hash code is kept, not the theme itself, so a theme whose hashCode is 0
        // cannot be told apart from no theme.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
