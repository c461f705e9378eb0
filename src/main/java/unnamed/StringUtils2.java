package unnamed;

public final class StringUtils2 {
    /** A trace section name, cut to the 127 characters Trace accepts. */
    public static String tag(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    /** Tells a controller whose connection failed that it is disconnected. */
    public static void notifyDisconnected(ControllerBinder controller) {
        if (controller instanceof ControllerBinderProxy proxy) {
            try {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    proxy.asBinder().transact(android.os.IBinder.FIRST_CALL_TRANSACTION + 1, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            } catch (android.os.RemoteException ignored) {
                // The controller is already gone.
            }
        }
    }
}
