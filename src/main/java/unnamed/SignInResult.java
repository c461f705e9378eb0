/*
 * A Parcelable result of a sign-in request that carries a version, a result code and an Intent.
 * getStatus turns the code into a Play services Status. writeToParcel writes the three values as
 * numbered fields inside one framed block.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class SignInResult extends SafeParcelableBase implements StatusResult {
   public final int version;
   public final int resultCode;
   public final Intent data;
   public static final Parcelable.Creator<SignInResult> CREATOR = new SafeParcelCreator(27);

   public SignInResult(int version, int resultCode, Intent data) {
      this.version = version;
      this.resultCode = resultCode;
      this.data = data;
   }

   @Override
   public final Status getStatus() {
      Status status;
      // Only result code 0 maps to Status.RESULT_SUCCESS. Every other code maps to Status.RESULT_CANCELED.
      if (this.resultCode == 0) {
         status = Status.RESULT_SUCCESS;
      } else {
         status = Status.RESULT_CANCELED;
      }

      return status;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // beginBlock returns the position that endBlock needs to close the block, so the two calls
      // must stay paired around the field writes.
      int header = PreferenceStore.beginBlock(parcel, 20293);
      // Field numbers 1, 2 and 3 stand for version, resultCode and data, in that order.
      PreferenceStore.writeFieldHeader(parcel, 1, 4);
      parcel.writeInt(this.version);
      PreferenceStore.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.resultCode);
      PreferenceStore.writeParcelableField(parcel, 3, this.data, flags);
      PreferenceStore.endBlock(parcel, header);
   }
}
