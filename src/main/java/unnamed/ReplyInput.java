/*
 * Holds every setting for a notification reply input. build turns them into a platform RemoteInput
 * and can be called repeatedly to make fresh instances from the same settings.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Set;

/** A text input attached to a notification action. */
public class ReplyInput {
    public final String resultKey;
    public final CharSequence label;
    public final CharSequence[] choices;
    public final boolean allowFreeForm;
    public final int editChoicesBeforeSending;
    public final Bundle extras;
    public final Set<String> allowedDataTypes;

    public ReplyInput(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeForm,
            int editChoicesBeforeSending, Bundle extras, Set<String> allowedDataTypes) {
        this.resultKey = resultKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeForm = allowFreeForm;
        this.editChoicesBeforeSending = editChoicesBeforeSending;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
    }

    public RemoteInput build() {
        // Label, choices and free-form input are set unconditionally, so null choices are passed
        // straight to the platform builder.
        RemoteInput.Builder builder = new RemoteInput.Builder(resultKey).setLabel(label).setChoices(choices)
                .setAllowFreeFormInput(allowFreeForm);
        // setEditChoicesBeforeSending exists only from API 29 (Q), so on older devices the stored
        // value is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) builder.setEditChoicesBeforeSending(editChoicesBeforeSending);
        // Null extras or data types are skipped, so both fields are optional.
        if (extras != null) builder.addExtras(extras);
        // Each listed MIME type is allowed on its own; an empty set adds none.
        if (allowedDataTypes != null) for (String type : allowedDataTypes) builder.setAllowDataType(type, true);
        return builder.build();
    }
}
