/*
 * Parses a length-prefixed block of numbered fields into a SignInResult. The object header is
 * checked and the block's end is computed from its size. Each field header then gives an id and a
 * size. After a field is read, the position is set to its start plus its size, so unknown ids are
 * skipped and a partial read never misaligns the next field.
 */
package unnamed;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads back the safe-parcel blocks PreferenceStore writes. Kind 27 reads a SignInResult. */
public final class SafeParcelCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Only kind 27 is handled; any other instance fails on its first use.
        if (kind != 27) {
            throw new IllegalStateException("Unknown parcelable kind " + kind);
        }
        int header = parcel.readInt();
        // The low 16 bits must equal the fixed object header id; anything else means the data is
        // not this block type.
        if ((header & 0xFFFF) != 20293) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = sizeOf(parcel, header);
        int end = parcel.dataPosition() + size;
        // Fields missing from the parcel keep 0, 0 and null.
        int version = 0;
        int resultCode = 0;
        Intent data = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int fieldSize = sizeOf(parcel, field);
            int start = parcel.dataPosition();
            switch (field & 0xFFFF) {
                case 1:
                    version = parcel.readInt();
                    break;
                case 2:
                    resultCode = parcel.readInt();
                    break;
                case 3:
                    data = Intent.CREATOR.createFromParcel(parcel);
                    break;
                default:
                    break;
            }
            // Jumping by the declared size, instead of trusting how much the case consumed, keeps
            // the next field header aligned.
            parcel.setDataPosition(start + fieldSize);
        }
        return new SignInResult(version, resultCode, data);
    }

    @Override
    public Object[] newArray(int size) {
        return new SignInResult[size];
    }

    private static int sizeOf(Parcel parcel, int header) {
        // The size sits in the high 16 bits, and 0xFFFF there means the real size follows as a
        // separate int. For example, header 0x00080002 is field 2 with 8 bytes.
        return (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
    }
}
