/*
 * Converts between platform ShortcutInfo objects and a plain mutable entry. fromShortcuts copies
 * the readable fields of each published shortcut into a new entry. toShortcutInfo builds a fresh
 * ShortcutInfo from the fields, adding people and the long-lived flag only on platform levels that
 * have them.
 */
package unnamed;

import android.app.Person;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** A launcher shortcut being read or published. */
public class ShortcutEntry {
    public Context context;
    public String id;
    public CharSequence label;
    public Intent[] intents;
    public IconCompat icon;
    public CallPerson[] persons;
    public boolean longLived;
    public boolean enabled = true;
    public Set<String> categories;
    public int rank;

    /**
     * Leaves icon, persons and longLived at their defaults (null, null, false), so converting an
     * entry back gives a shortcut without them.
     */
    public static List<ShortcutEntry> fromShortcuts(Context context, List<ShortcutInfo> shortcuts) {
        List<ShortcutEntry> entries = new ArrayList<>();
        for (ShortcutInfo info : shortcuts) {
            ShortcutEntry entry = new ShortcutEntry();
            entry.context = context;
            entry.id = info.getId();
            entry.label = info.getShortLabel();
            entry.intents = info.getIntents();
            entry.enabled = info.isEnabled();
            entry.categories = info.getCategories();
            entry.rank = info.getRank();
            entries.add(entry);
        }
        return entries;
    }

    public ShortcutInfo toShortcutInfo() {
        // Context and id must be set before this call, since the builder is created from them.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id).setShortLabel(label).setIntents(intents)
                .setRank(rank);
        // A null icon or null categories are skipped rather than passed to the builder.
        if (icon != null) builder.setIcon(icon.toIcon(context));
        if (categories != null) builder.setCategories(categories);
        // People are set only from Android 10 (Q) and the long-lived flag only from Android 11
        // (R); on older levels both are dropped.
        if (persons != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Person[] people = new Person[persons.length];
            for (int i = 0; i < persons.length; i++) people[i] = persons[i].toPerson(context);
            builder.setPersons(people);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) builder.setLongLived(longLived);
        return builder.build();
    }
}
