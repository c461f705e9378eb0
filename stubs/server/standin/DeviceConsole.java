// Stand-in for the device and its outside world: boots the app under Robolectric as its host would and plays events
// from a file (pushes, taps, ConnectLegacy calls, what the device holds and answers, time passing). After each event
// it does the system's part (activities, services, jobs, alarms) and prints what the device shows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import br.com.velmevik.app.BrasilMessagingService;
import br.com.velmevik.app.ConnectBridgeModule;
import br.com.velmevik.app.InspirationJob;
import br.com.velmevik.app.MainApplication;
import br.com.velmevik.app.NativeMainActivity;
import br.com.velmevik.app.NotificationActionReceiver;
import br.com.velmevik.app.NotificationAudioService;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import unnamed.CallNotifier;
import unnamed.ConnectionConfigurer;
import unnamed.PushMessage;
import unnamed.ReactHost;
import unnamed.SocialNotifications;

/**
 * Plays each event line in order: every {now} or {now±N} becomes the current wall-clock
 * milliseconds plus N, the first word picks the handler, and an exception is printed as "failed"
 * rather than ending the run. After every event, settle() runs rounds of idling the main looper,
 * waiting for the app's executors, and then starting activities and services and firing due jobs
 * and alarms. It stops once a round changes nothing, after at least three rounds and at most
 * twenty. Only then are the new server requests and stored messages, content-resolver inserts,
 * settled ConnectLegacy promises and the notification list printed, so each event's output appears
 * under its own line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.Launcher.class, Device.Microphone.class})
public class DeviceConsole {
    /** The session the stand-in server issued to this device (43 characters, as synchronizeSession requires). */
    static final String SESSION = "device-console-session-value-0123456789abcd";
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String RECOGNIZE_SPEECH = "android.speech.action.RECOGNIZE_SPEECH";
    /** The app's own background threads: drained after each event, so the server requests print under it. */
    private static final Object[][] EXECUTORS = {{NotificationActionReceiver.class, "executor"}, {CallNotifier.class, "executor"},
        {SocialNotifications.class, "executor"}, {ConnectionConfigurer.class, "executor"}, {ConnectBridgeModule.class, "SESSION_IO"},
        {ConnectBridgeModule.class, "AGENDA_IO"}, {InspirationJob.class, "ioExecutor"}};
    private Application app;
    private StandInServer server;
    private ConnectBridgeModule module;
    private ActivityController<NativeMainActivity> main;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private final Device.Services services = new Device.Services();
    /** The open permission dialog and the listening speech recognizer, each with the activity that opened it. */
    private Activity dialogOwner, recognizerOwner;
    private Intent dialog, recognizer;
    /** Calls whose promise has not settled yet, with their event line; the one the current event made. */
    private final Map<Device.Result, String> pending = new LinkedHashMap<>();
    private Device.Result current;
    /** The value the last resolved call gave, which "$path" arguments read. */
    private Object lastValue;
    private final Map<Integer, JobInfo> jobsSeen = new HashMap<>();
    private final Map<Integer, Long> jobsDue = new HashMap<>();
    private String lastListing = "";

    @Test
    public void run() throws Exception {
        String file = System.getProperty("console.events", "stubs/server/example-events.txt");
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        server.reset();
        server.tokens.add(SESSION);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Device.Contacts contacts = Robolectric.setupContentProvider(Device.Contacts.class, ContactsContract.AUTHORITY);
        main = Robolectric.buildActivity(NativeMainActivity.class).setup();
        module = (ConnectBridgeModule) ((ReactHost) ((MainApplication) app).reactHost.getValue())
                .getCurrentReactContext().getNativeModule("ConnectLegacy");
        System.out.println("boot: MainApplication, NativeMainActivity; stand-in server on "
                + System.getProperty("standin.address", "127.0.0.1") + ":443; session " + SESSION);
        settle();
        // What the JS screens do after a login: hand over the session, turn notifications on, confirm registration.
        for (String line : new String[] {"call synchronizeSession [\"" + SESSION + "\"]", "call enableNotifications",
                "call markRegistered"}) {
            play("boot " + line);
        }
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) play(line.strip());
        }
        contacts.shutdown(); // its database closed, so no leak warning follows the run's output
    }

    private void play(String line) throws Exception {
        System.out.println("> " + line);
        Matcher clock = Pattern.compile("\\{now([+-]\\d+)?}").matcher(line.replaceFirst("^boot ", ""));
        String event = clock.replaceAll(time -> String.valueOf(System.currentTimeMillis()
                + (time.group(1) == null ? 0 : Long.parseLong(time.group(1)))));
        String[] words = event.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        Map<StandInServer.Message, Boolean> before = new IdentityHashMap<>();
        int requests, inserts = shadowOf(app.getContentResolver()).getInsertStatements().size();
        synchronized (server) {
            for (List<StandInServer.Message> list : server.conversations.values()) for (var m : list) before.put(m, true);
            requests = server.requests.size();
        }
        try {
            switch (words[0]) {
                case "push" -> push(new JSONObject(rest));
                case "tap" -> tap(rest);
                case "open", "swipe", "bubble" -> touch(words[0], rest.split(" "));
                case "call" -> call(event, rest);
                case "wait" -> pass(Integer.parseInt(rest));
                case "permission" -> permission(rest.split(" "));
                case "fullscreen" -> Device.grantFullScreenIntents();
                case "app", "recognizer" -> {
                    String[] installed = rest.split(" ", 2);
                    Device.install(app, installed[0], installed[1], words[0].equals("app") ? Intent.ACTION_MAIN : RECOGNIZE_SPEECH,
                            words[0].equals("app") ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
                }
                case "speech" -> speech(rest);
                case "contact" -> {
                    String[] contact = rest.split("\\s*\\|\\s*", 2);
                    Device.addContact(app, contact[0], contact.length > 1 ? contact[1] : null);
                }
                case "location" -> Device.enableLocation(app, rest.equals("on"));
                case "fix" -> {
                    String[] fix = rest.split(" ");
                    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(Device.fix(fix[0],
                            Double.parseDouble(fix[1]), Double.parseDouble(fix[2]), Float.parseFloat(fix[3]), System.currentTimeMillis()));
                }
                case "mic" -> Device.Microphone.sound = Files.readAllBytes(Paths.get(rest));
                case "audio" -> {
                    int length = (int) (Double.parseDouble(rest) * 1000);
                    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(length, 0));
                }
                case "server" -> serverState(rest);
                default -> System.out.println("  unknown event (see the README's list)");
            }
        } catch (Exception e) {
            System.out.println("  failed: " + e);
        }
        settle();
        synchronized (server) {
            for (String request : server.requests.subList(requests, server.requests.size())) {
                System.out.println("  server request " + request);
            }
            for (var entry : new TreeMap<>(server.conversations).entrySet()) {
                for (var m : entry.getValue()) {
                    if (before.containsKey(m)) continue;
                    System.out.println("  server stored " + entry.getKey() + " #" + m.id + (m.self
                            ? " (sent by this device, clientId " + m.clientId + ")" : " from " + m.senderName) + ": "
                            + ((m.text == null ? "" : m.text) + (m.media == null ? "" : " [" + m.mime + ", " + m.media.length + " bytes]")).strip());
                }
            }
        }
        var inserted = shadowOf(app.getContentResolver()).getInsertStatements();
        for (var insert : inserted.subList(inserts, inserted.size())) {
            System.out.println("  saved to " + insert.getUri() + ": " + insert.getContentValues());
        }
        settled();
        current = null;
        if (!line.startsWith("boot ")) showNotifications();
    }

    /** A push as the push client delivers it; a message push is first stored by the server that sends it. */
    private void push(JSONObject data) throws Exception {
        Bundle extras = new Bundle();
        for (String key : (Iterable<String>) data::keys) if (!data.isNull(key)) extras.putString(key, data.getString(key));
        String conversation = data.optString("conversation", "community");
        if (data.optLong("id") > 0 && "message".equals(data.optString("kind")) && server.find(conversation, data.getLong("id")) == null) {
            server.receive(conversation, data.getLong("id"), data.optString("sender", data.optString("title")),
                    data.optString("message", data.optString("body")));
        }
        Robolectric.buildService(BrasilMessagingService.class).create().get().onMessageReceived(new PushMessage(extras));
    }

    private StatusBarNotification shown(String tag, String id) {
        for (StatusBarNotification item : manager().getActiveNotifications()) {
            if (tag.equals(item.getTag() == null ? "-" : item.getTag()) && item.getId() == Integer.parseInt(id)) return item;
        }
        System.out.println("  no such notification shown");
        return null;
    }

    /** tap TAG ID ACTION TITLE [| REPLY TEXT]: the user taps an action of a shown notification (TAG "-" for none). */
    private void tap(String rest) throws Exception {
        String[] parts = rest.split(" \\| ", 2);
        String[] words = parts[0].split(" ", 3);
        StatusBarNotification shown = shown(words[0], words[1]);
        if (shown == null) return;
        for (Notification.Action action : shown.getNotification().actions == null ? new Notification.Action[0] : shown.getNotification().actions) {
            if (!words[2].equals(String.valueOf(action.title))) continue;
            action.actionIntent.send(app, 0, action.getRemoteInputs() != null && parts.length > 1 ? Device.reply(action, parts[1]) : null);
            return;
        }
        System.out.println("  no such action on it");
    }

    /** open, swipe or bubble TAG ID: the user taps the notification, swipes it away or opens its bubble, as Android handles each. */
    private void touch(String how, String[] words) throws Exception {
        StatusBarNotification shown = shown(words[0], words[1]);
        if (shown == null) return;
        Notification n = shown.getNotification();
        if (how.equals("open") && n.contentIntent != null) n.contentIntent.send();
        Notification.BubbleMetadata bubble = n.getBubbleMetadata();
        if (how.equals("bubble") && bubble != null) {
            // On a device, a bubble's activity opens in a floating bubble window. Here its intent
            // is simply sent, and a shortcut-based bubble starts the shortcut's intent as a new
            // task, so the app sees an ordinary activity start.
            if (bubble.getIntent() != null) bubble.getIntent().send();
            // A bubble made from a shortcut opens the shortcut's intent.
            else for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
                if (shortcut.getId().equals(bubble.getShortcutId())) {
                    app.startActivity(new Intent(shortcut.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
        if (how.equals("swipe") || how.equals("open") && (n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            manager().cancel(shown.getTag(), shown.getId());
        }
        if (how.equals("swipe") && n.deleteIntent != null) n.deleteIntent.send();
    }

    /** call METHOD [JSON ARGUMENTS]: the JS screens call a ConnectLegacy method; "$0.token" reads the last result's value. */
    private void call(String event, String rest) throws Exception {
        String[] words = rest.split(" ", 2);
        JSONArray args = new JSONArray(words.length > 1 ? words[1] : "[]");
        for (int i = 0; i < args.length(); i++) {
            if (!args.optString(i).startsWith("$")) continue;
            Object value = lastValue;
            for (String key : args.getString(i).substring(1).split("\\.")) {
                value = value instanceof List<?> list ? list.get(Integer.parseInt(key)) : ((Map<?, ?>) value).get(key);
            }
            args.put(i, value);
        }
        for (Method method : ConnectBridgeModule.class.getMethods()) {
            if (!method.getName().equals(words[0]) || !method.isAnnotationPresent(ReactMethod.class)) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) pending.put(current = (Device.Result) (values[i] = new Device.Result()), event);
                else if (types[i] == boolean.class) values[i] = args.getBoolean(i);
                else if (types[i] == int.class) values[i] = args.getInt(i);
                else if (types[i] == double.class) values[i] = args.getDouble(i);
                else values[i] = args.isNull(i) ? null : args.getString(i);
            }
            method.invoke(module, values);
            return;
        }
        System.out.println("  ConnectLegacy has no method " + words[0]);
    }

    /** Prints the calls that settled (an earlier event's with its line); the event's own call, still pending, prints when it settles. */
    private void settled() throws Exception {
        if (current != null) current.await(100);
        for (var it = pending.entrySet().iterator(); it.hasNext(); ) {
            var entry = it.next();
            Device.Result result = entry.getKey();
            String from = result == current ? "" : " (" + entry.getValue() + ")";
            if (!result.settled) {
                if (from.isEmpty()) System.out.println("  pending: printed when it settles");
                continue;
            }
            if (result.code == null) lastValue = plain(result.value);
            System.out.println(result.code == null ? "  resolved" + from + " " + json(lastValue)
                    : "  rejected" + from + " " + result.code + ": " + result.message);
            it.remove();
        }
    }

    /** wait SECONDS: time passes, on the wall clock and on the device's clock, a second at a time. */
    private static void pass(int seconds) throws InterruptedException {
        // On a device, both clocks run continuously. Here they jump a whole second at a time, so
        // looper work posted for mid-second runs at the end of that second. Jobs and alarms are
        // checked only in settle() after the whole wait, so several that fell due during a long
        // wait all run together at its end, each once.
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** permission grant|deny answers the open dialog; permission grant|deny NAME is the user's choice in Android's settings. */
    private void permission(String[] words) {
        boolean grant = words[0].equals("grant");
        if (words.length > 1) {
            if (grant) shadowOf(app).grantPermissions(words[1]);
            else shadowOf(app).denyPermissions(words[1]);
        } else if (dialog == null) {
            System.out.println("  no permission dialog is open");
        } else {
            Device.answerPermissions(dialogOwner, dialog, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            dialog = null;
        }
    }

    /** speech TEXT: the listening recognizer heard TEXT; speech alone: the user cancelled it. */
    private void speech(String text) {
        if (recognizer == null) {
            System.out.println("  no recognizer is listening");
            return;
        }
        shadowOf(recognizerOwner).receiveResult(recognizer, text.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of(text))));
        recognizer = null;
    }

    /** server KIND ...: what the stand-in server holds for the server-side jobs (a file named here is read for its bytes). */
    private void serverState(String rest) throws Exception {
        String[] words = rest.split(" ", 3);
        switch (words[0]) {
            case "message" -> {
                JSONObject m = new JSONObject(rest.substring(words[0].length()));
                String conversation = m.optString("conversation", "community");
                StandInServer.Message stored = server.find(conversation, m.getLong("id"));
                if (stored == null) stored = server.receive(conversation, m.getLong("id"), m.optString("sender"), m.optString("text"));
                if (m.has("avatar")) stored.avatar = dataUri(m.getString("avatar"));
                if (m.has("link")) stored.link = m.getString("link");
                if (m.has("media")) stored.media = Files.readAllBytes(Paths.get(m.getString("media")));
                if (m.has("mime")) stored.mime = m.getString("mime");
            }
            case "room-photo" -> server.roomPhotos.put(words[1], dataUri(words[2]));
            case "call-avatar" -> server.callAvatars.put(words[1], dataUri(words[2]));
            case "inspiration" -> server.inspirations.put(LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString(),
                    new JSONObject(rest.substring(words[0].length())));
            case "story" -> server.stories.put(words[1], new JSONObject(words[2]));
            default -> System.out.println("  unknown server state (message, room-photo, call-avatar, inspiration, story)");
        }
    }

    private static String dataUri(String file) throws Exception {
        return "data:" + URLConnection.guessContentTypeFromName(file) + ";base64,"
                + Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(file)));
    }

    /** The system's part after an event: the app's queued work, the activities and services it started, due jobs and alarms. */
    private void settle() throws Exception {
        boolean acted = true;
        for (int round = 0; round < 20 && (acted || round < 3); round++) {
            idle();
            for (Object[] field : EXECUTORS) drain(ReflectionHelpers.getStaticField((Class<?>) field[0], (String) field[1]));
            NotificationAudioService player = NotificationAudioService.instance;
            if (player != null) drain(player.executor);
            idle();
            acted = activities() | services() | jobs() | alarms();
        }
    }

    private static void drain(ExecutorService executor) throws Exception {
        try {
            if (executor instanceof ThreadPoolExecutor pool) {
                for (int i = 0; i < 1000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) Thread.sleep(10);
            } else {
                executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            }
        } catch (RejectedExecutionException shutDown) {
            // a stopped player's thread has nothing left to run
        }
    }

    /** Activities the app started: its own are opened, a permission dialog or recognizer waits for its answer. */
    private boolean activities() throws Exception {
        boolean acted = false;
        ShadowActivity shadow = shadowOf(main.get());
        Map<Intent, Integer> forResult = new IdentityHashMap<>();
        for (ShadowActivity.IntentForResult started; (started = shadow.getNextStartedActivityForResult()) != null; ) {
            forResult.put(started.intent, started.requestCode);
        }
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) started.add(intent);
        for (Intent intent : forResult.keySet()) if (!started.contains(intent)) started.add(intent);
        for (Intent intent : started) {
            acted = true;
            Activity top = top();
            if (REQUEST_PERMISSIONS.equals(intent.getAction())) {
                dialogOwner = top;
                dialog = intent;
                System.out.println("  permission request " + Arrays.toString(intent.getStringArrayExtra(
                        "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) + " from " + top.getClass().getSimpleName()
                        + " (answer: permission grant|deny)");
                continue;
            }
            ComponentName component = intent.getComponent();
            String text = describe(intent), done = "";
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                if (type == NativeMainActivity.class) {
                    main.newIntent(intent);
                    done = " (new intent of the running NativeMainActivity)";
                } else {
                    opened.add(Robolectric.buildActivity(type, intent).setup());
                    done = " (opened)";
                }
            } else if (RECOGNIZE_SPEECH.equals(intent.getAction()) && forResult.containsKey(intent)) {
                boolean installed = app.getPackageManager().resolveActivity(intent, 0) != null;
                if (installed) {
                    recognizerOwner = top;
                    recognizer = intent;
                }
                done = installed ? " (the recognizer listens; answer: speech TEXT)" : " (no recognizer installed)";
            }
            System.out.println("  activity " + text + done);
        }
        if (Device.Launcher.started != null) {
            System.out.println("  launcher started " + Device.Launcher.started.flattenToShortString());
            Device.Launcher.started = null;
            acted = true;
        }
        for (var it = opened.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (!controller.get().isFinishing()) continue;
            controller.pause().stop().destroy();
            System.out.println("  closed " + controller.get().getClass().getSimpleName());
            it.remove();
        }
        return acted;
    }

    /** The activity in front: the last one opened that is still open, else the main screen. */
    private Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) if (!opened.get(i).get().isFinishing()) return opened.get(i).get();
        return main.get();
    }

    /** Services the app started or stopped, run as Android runs them. */
    private boolean services() throws Exception {
        boolean acted = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; acted = true) {
            System.out.println("  service " + describe(intent));
            services.start(intent);
        }
        for (Intent stop; (stop = shadowOf(app).getNextStoppedService()) != null; ) {
            for (Class<?> type : services.destroyStopped(stop)) System.out.println("  service " + type.getSimpleName() + " stopped");
        }
        for (Class<?> type : services.destroyStopped(null)) System.out.println("  service " + type.getSimpleName() + " stopped itself");
        return acted;
    }

    /** Scheduled jobs that are due, run as JobScheduler runs them; a finished one-off job is dropped, a retry waits its backoff. */
    private boolean jobs() throws Exception {
        boolean acted = false;
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            long now = SystemClock.elapsedRealtime();
            if (jobsSeen.put(job.getId(), job) != job) {
                jobsDue.put(job.getId(), now + (job.isPeriodic() ? job.getIntervalMillis() : job.getMinLatencyMillis()));
            }
            // A job runs here as soon as its minimum latency or period has passed since it was
            // first seen. JobScheduler would also wait for the job's constraints, such as network,
            // charging or idle, and none of them are checked here.
            if (jobsDue.get(job.getId()) > now) continue;
            acted = true;
            Class<? extends JobService> type = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
            ServiceController<? extends JobService> service = Robolectric.buildService(type).create();
            boolean running = Device.startJob(service.get());
            boolean finished = !running || shadowOf(service.get()).getIsJobFinished();
            boolean retry = running && shadowOf(service.get()).getIsRescheduleNeeded();
            System.out.println("  job " + type.getSimpleName() + " (" + job.getId() + ") ran: " + (!running ? "nothing to do"
                    : !finished ? "still running" : retry ? "asked to retry" : "finished"));
            if (finished) service.destroy();
            if (scheduler.getPendingJob(job.getId()) != job) continue; // the job scheduled itself anew
            // A periodic job is due again one full interval after it ran, with no flex window. A
            // retry always waits just the initial backoff, whereas JobScheduler's default
            // exponential policy doubles the wait after each further failure.
            if (job.isPeriodic()) jobsDue.put(job.getId(), now + job.getIntervalMillis());
            else if (retry) jobsDue.put(job.getId(), now + job.getInitialBackoffMillis());
            else if (finished) scheduler.cancel(job.getId());
        }
        return acted;
    }

    /** Alarms whose time has come (the wall clock for RTC ones, the device's clock for the others). */
    private boolean alarms() throws Exception {
        boolean acted = false;
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wall = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            // An alarm fires on the first settle() after its trigger time has passed. Android may
            // defer or batch inexact alarms, and it applies Doze limits, neither of which happens
            // here, so an alarm never fires later than the next event's settling.
            if (alarm.getTriggerAtMs() > (wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) continue;
            System.out.println("  alarm " + (alarm.operation == null ? alarm.getTag() : describe(shadowOf(alarm.operation).getSavedIntent())));
            alarms.fireAlarm(alarm);
            acted = true;
        }
        return acted;
    }

    private String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        ComponentName component = intent.getComponent();
        if (component != null) text.append(component.getPackageName().equals(app.getPackageName())
                ? component.getClassName().substring(component.getClassName().lastIndexOf('.') + 1) : component.flattenToShortString());
        if (intent.getAction() != null) text.append(" action ").append(intent.getAction());
        if (intent.getData() != null) text.append(" data ").append(intent.getData());
        if (intent.getType() != null) text.append(" type ").append(intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            Map<String, Object> values = new TreeMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                values.put(key, value instanceof Object[] array ? Arrays.toString(array) : value);
            }
            text.append(" extras ").append(values);
        }
        return text.toString().strip();
    }

    /** The shown notifications (or that they are unchanged since the last event). */
    private void showNotifications() throws Exception {
        StatusBarNotification[] shown = manager().getActiveNotifications();
        Arrays.sort(shown, Comparator.comparing((StatusBarNotification n) -> String.valueOf(n.getTag()))
                .thenComparing(StatusBarNotification::getId));
        StringBuilder listing = new StringBuilder();
        for (StatusBarNotification item : shown) {
            Notification n = item.getNotification();
            List<String> titles = new ArrayList<>();
            if (n.actions != null) for (Notification.Action action : n.actions) titles.add(String.valueOf(action.title));
            CharSequence sub = n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            listing.append("\n  - tag ").append(item.getTag()).append(" id ").append(item.getId())
                    .append(": \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append("\"")
                    .append(" text \"").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"")
                    .append(sub == null ? "" : " sub \"" + sub + "\"").append(" actions ").append(titles)
                    .append(n.getShortcutId() == null ? "" : " shortcut " + n.getShortcutId())
                    .append(n.getBubbleMetadata() == null ? "" : " bubble").append(n.fullScreenIntent == null ? "" : " full-screen")
                    .append(n.getLargeIcon() == null ? "" : " picture");
            if (Notification.Builder.recoverBuilder(app, n).getStyle() instanceof Notification.MessagingStyle style) {
                for (Notification.MessagingStyle.Message m : style.getMessages()) {
                    CharSequence sender = (m.getSenderPerson() == null ? style.getUser() : m.getSenderPerson()).getName();
                    listing.append("\n      ").append(sender).append(": ").append(m.getText());
                }
            }
        }
        boolean same = listing.toString().equals(lastListing);
        System.out.println("  notifications: " + shown.length + (same ? " (unchanged)" : listing));
        lastListing = listing.toString();
    }

    private NotificationManager manager() {
        return app.getSystemService(NotificationManager.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Maps and arrays of a result as plain maps and lists. */
    private static Object plain(Object value) {
        if (value instanceof ReadableMap map) return map.toHashMap();
        if (!(value instanceof ReadableArray array)) return value;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) list.add(array.getMap(i).toHashMap());
        return list;
    }

    /** JSON with sorted keys; a long string (an icon, say) shows its start and length. */
    private static Object json(Object value) throws Exception {
        if (value instanceof Map<?, ?> map) {
            JSONObject object = new JSONObject();
            for (var entry : new TreeMap<>(map).entrySet()) object.put(String.valueOf(entry.getKey()), json(entry.getValue()));
            return object;
        }
        if (value instanceof List<?> list) {
            JSONArray array = new JSONArray();
            for (Object item : list) array.put(json(item));
            return array;
        }
        if (value instanceof String text && text.length() > 120) return text.substring(0, 40) + "… (" + text.length() + " characters)";
        return value == null ? JSONObject.NULL : value;
    }
}
