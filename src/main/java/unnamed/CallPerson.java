/*
 * Holds mutable person fields that toPerson converts into a platform Person.
 */
package unnamed;

import android.app.Person;
import android.content.Context;

import androidx.core.graphics.drawable.IconCompat;

/** A person shown in a notification (sender, caller, shortcut person). */
public class CallPerson {
    public CharSequence name;
    public IconCompat icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;

    public Person toPerson(Context context) {
        // A null icon stays null; otherwise the IconCompat is converted using the given context.
        // All other fields are passed as they are, nulls included.
        return new Person.Builder().setName(name).setIcon(icon == null ? null : icon.toIcon(context))
                .setUri(uri).setKey(key).setBot(bot).setImportant(important).build();
    }
}
