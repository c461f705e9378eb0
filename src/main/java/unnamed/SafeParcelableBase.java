/*
 * Abstract Parcelable base that answers describeContents with 0, meaning no special contents such
 * as file descriptors.
 */
package unnamed;

import android.os.Parcelable;

public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
