/*
 * Describes the compression property of the savable bitmap options through a static ClassInfo, and
 * reads or writes it by index. Index 0 is the only one handled. Any other index goes to
 * Errors.invalidIndex, and getProperty then returns null.
 */
package unnamed;

import android.graphics.Bitmap;

import expo.modules.kotlin.traits.SavableTrait$Companion$SavableBitmapOptions;

public final class SavableBitmapOptionsAccessor implements SavableAccessor {
    public static final ClassInfo CLASS_DESCRIPTOR;

    static {
        SavableBitmapOptionsAccessor accessor = new SavableBitmapOptionsAccessor();
        ClassField[] fields = {
            new ClassField(24, Bitmap.class)
        };
        ClassField[] bridges = SharedConstants.DEFAULT_FIELDS;
        PropertyInfo[] properties = {
            new PropertyInfo("compression", bridges, PropertyTypes.DEFAULT, 0, accessor)
        };
        MethodInfo[] methods = {
            new MethodInfo(), new MethodInfo(), new MethodInfo(), new MethodInfo(), new MethodInfo()
        };
        CLASS_DESCRIPTOR = new ClassInfo(SavableTrait$Companion$SavableBitmapOptions.class, fields, properties, methods);
    }

    @Override
    public final Object getProperty(int index, Object obj) {
        if (index == 0) {
            // getClass() here only makes a null obj fail with NullPointerException before the
            // cast.
            obj.getClass();
            return ((SavableTrait$Companion$SavableBitmapOptions) obj).getCompression();
        }
        Errors.invalidIndex(String.valueOf(index));
        return null;
    }

    @Override
    public final void setProperty(int index, Object obj, Object value) {
        if (index == 0) {
            SavableTrait$Companion$SavableBitmapOptions options = (SavableTrait$Companion$SavableBitmapOptions) obj;
            // A null value fails here in the same way, and a non-Integer value fails the cast with
            // ClassCastException.
            value.getClass();
            options.compression = (Integer) value;
            return;
        }
        Errors.invalidIndex(String.valueOf(index));
    }
}
