// Stand-in for the phone around the app, shared by the tests and the device console: what the device holds and
// answers (installed apps, contacts, location, permission dialogs, the full-screen-intent grant, the microphone) and
// the system steps Robolectric leaves out (running a job, running the started services, a promise the JS side holds).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.INotificationManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.app.Service;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import com.facebook.react.bridge.Promise;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

public final class Device {
    private Device() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls for background work (about 5 s at most), idling the main looper meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** Installs an app whose one activity answers the action and category; DEFAULT ones are system apps. */
    public static void install(Context context, String pkg, String label, String action, String category) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.exported = true;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.applicationInfo.nonLocalizedLabel = label;
        if (Intent.CATEGORY_DEFAULT.equals(category)) activity.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    /** Records what the launcher service is asked to start (Robolectric's does nothing). */
    @Implements(LauncherApps.class)
    public static class Launcher extends ShadowLauncherApps {
        public static ComponentName started;

        @Implementation
        protected void startMainActivity(ComponentName component, UserHandle user, Rect bounds, Bundle options) {
            // Keeps only the latest component and starts nothing, where LauncherApps on a device
            // would launch that activity.
            started = component;
        }
    }

    /** The contacts app's phone numbers, in a SQLite table that answers the app's queries as the contacts provider does. */
    public static final class Contacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE phones (" + Phone.CONTACT_ID + " INTEGER PRIMARY KEY, " + Phone.DISPLAY_NAME + " TEXT, "
                    + Phone.NUMBER + " TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every contacts URI reads the one phones table, whereas the
            // real provider serves a different table for each URI.
            return db.query("phones", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("phones", null, values));
        }

        @Override public void shutdown() { db.close(); }
        /**
         * getType gives null, and delete and update change no row, where the platform's contacts
         * provider answers MIME types and edits rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Saves a contact and its phone number (null or "" for none) in the contacts app. */
    public static void addContact(Context context, String name, String phone) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, phone);
        context.getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    /** Turns the device's location, and its network provider, on or off. */
    public static void enableLocation(Context context, boolean on) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** A fix from the provider at the given time, received now. */
    public static Location fix(String provider, double latitude, double longitude, float accuracy, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(time);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Answers the permission dialog the activity opened (its request intent) as the system does: as the dialog's result. */
    public static void answerPermissions(Activity activity, Intent request, int grant) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One answer covers every requested permission, where the system dialog lets the user
        // answer each one separately.
        int[] grants = new int[names.length];
        Arrays.fill(grants, grant);
        if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants));
    }

    /** The user lets the app show full-screen notifications (calls); Robolectric's notification service always refuses. */
    public static void grantFullScreenIntents() {
        INotificationManager service = NotificationManager.getService();
        // Only canUseFullScreenIntent is changed; every other call goes to the service held
        // before, so other notification behaviour stays Robolectric's.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", Proxy.newProxyInstance(
                INotificationManager.class.getClassLoader(), new Class<?>[] {INotificationManager.class},
                (proxy, method, args) -> method.getName().equals("canUseFullScreenIntent") ? Boolean.TRUE : method.invoke(service, args)));
    }

    /** The fill-in intent of a reply typed into the action's input field. */
    public static Intent reply(Notification.Action action, CharSequence text) {
        Intent fillIn = new Intent();
        Bundle results = new Bundle();
        for (RemoteInput input : action.getRemoteInputs()) results.putCharSequence(input.getResultKey(), text);
        RemoteInput.addResultsToIntent(action.getRemoteInputs(), fillIn, results);
        return fillIn;
    }

    /** The microphone: what it hears is written to the recorder's output file when the recording stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        public static byte[] sound = new byte[0];

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                // The file gets exactly the bytes in sound, unencoded; a real recorder writes
                // encoded audio it captured, and an empty sound leaves an empty file.
                Files.write(Paths.get(getOutputPath()), sound);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the job as the scheduler would (Robolectric's never runs jobs); returns whether it went on in the background, waiting until it finished. */
    public static boolean startJob(JobService job) throws InterruptedException {
        // The job gets null parameters, unlike JobScheduler, which always passes JobParameters.
        boolean running = job.onStartJob(null);
        if (running) waitFor(() -> shadowOf(job).getIsJobFinished());
        return running;
    }

    /** The services the app started, run as Android runs them: created at the first start, each start delivered. */
    public static final class Services {
        private final Map<Class<?>, ServiceController<? extends Service>> running = new LinkedHashMap<>();
        private int startId;

        @SuppressWarnings("unchecked")
        public <T extends Service> T start(Intent intent) throws ClassNotFoundException {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = running.computeIfAbsent(type, t -> Robolectric.buildService(type, intent).create());
            service.withIntent(intent).startCommand(0, ++startId);
            return (T) service.get();
        }

        /** Destroys the services that stopped themselves or that stop names (may be null); returns their classes. */
        public List<Class<?>> destroyStopped(Intent stop) {
            // Stopped services are destroyed only when this is called, unlike Android, which
            // destroys them once they stop and are unbound.
            List<Class<?>> stopped = new ArrayList<>();
            running.entrySet().removeIf(entry -> {
                boolean named = stop != null && entry.getKey().getName().equals(stop.getComponent().getClassName());
                if (!named && !shadowOf(entry.getValue().get()).isStoppedBySelf()) return false;
                entry.getValue().destroy();
                return stopped.add(entry.getKey());
            });
            return stopped;
        }

        public void destroyAll() {
            for (ServiceController<? extends Service> service : running.values()) service.destroy();
            running.clear();
        }
    }

    /** A promise that records how the JS call ended. */
    public static class Result implements Promise {
        public Object value;
        public String code, message;
        public volatile boolean settled;

        @Override
        public synchronized void resolve(Object value) {
            this.value = value;
            settled = true;
            notifyAll();
        }

        @Override
        public synchronized void reject(String code, String message) {
            this.code = code;
            this.message = message;
            settled = true;
            notifyAll();
        }

        /** Waits about 5 s at most for a result given on a background thread, idling the main looper meanwhile. */
        public Result await() throws InterruptedException {
            return await(500);
        }

        public Result await(int rounds) throws InterruptedException {
            for (int i = 0; i < rounds && !settled; i++) {
                idle();
                synchronized (this) {
                    if (!settled) wait(10);
                }
            }
            return this;
        }
    }
}
