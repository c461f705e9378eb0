/*
 * Value key that combines Resources with a theme, with equals and hashCode consistent for use in
 * hash maps.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/** Resources with the theme they are used under. */
public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        // resources must be non-null for this comparison, while Objects.equals allows a null
        // theme. Two keys with the same resources and null themes are equal.
        return other instanceof ResourcesKey && ((ResourcesKey) other).resources.equals(resources)
                && Objects.equals(((ResourcesKey) other).theme, theme);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal keys land in the same bucket.
        return Objects.hash(resources, theme);
    }
}
