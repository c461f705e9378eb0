// Stand-in for the device and its outside world: boots the app under Robolectric as its host would and plays
// events from a file (pushes, notification action taps, ConnectLegacy calls), printing what the device shows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import br.com.velmevik.app.BrasilMessagingService;
import br.com.velmevik.app.ConnectBridgeModule;
import br.com.velmevik.app.MainApplication;
import br.com.velmevik.app.NativeMainActivity;
import br.com.velmevik.app.NotificationActionReceiver;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PushMessage;
import unnamed.ReactHost;

@RunWith(RobolectricTestRunner.class)
public class DeviceConsole {
    /** The session the stand-in server issued to this device (43 characters, as synchronizeSession requires). */
    static final String SESSION = "device-console-session-value-0123456789abcd";
    private Application app;
    private StandInServer server;
    private ConnectBridgeModule module;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("console.events", "stubs/server/example-events.txt");
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        server.reset();
        server.tokens.add(SESSION);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(NativeMainActivity.class).setup();
        idle();
        module = (ConnectBridgeModule) ((ReactHost) ((MainApplication) app).reactHost.getValue())
                .getCurrentReactContext().getNativeModule("ConnectLegacy");
        System.out.println("boot: MainApplication, NativeMainActivity; stand-in server on "
                + System.getProperty("standin.address", "127.0.0.1") + ":443; session " + SESSION);
        // What the JS screens do after a login: hand over the session, turn notifications on, confirm registration.
        for (String line : new String[] {"call synchronizeSession [\"" + SESSION + "\"]", "call enableNotifications",
                "call markRegistered"}) {
            play("boot " + line);
        }
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) play(line.strip());
        }
    }

    private void play(String line) throws Exception {
        System.out.println("> " + line);
        String[] words = line.replaceFirst("^boot ", "").split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        Map<StandInServer.Message, Boolean> before = new IdentityHashMap<>();
        int requests;
        synchronized (server) {
            for (List<StandInServer.Message> list : server.conversations.values()) for (var m : list) before.put(m, true);
            requests = server.requests.size();
        }
        switch (words[0]) {
            case "push" -> push(new JSONObject(rest));
            case "tap" -> tap(rest);
            case "call" -> call(rest);
            default -> System.out.println("  unknown event (push, tap or call)");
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
                            ? " (sent by this device, clientId " + m.clientId + ")" : " from " + m.senderName) + ": " + m.text);
                }
            }
        }
        if (!line.startsWith("boot ")) showNotifications();
    }

    /** A push as the push client delivers it; a message push is first stored by the server that sends it. */
    private void push(JSONObject data) throws Exception {
        Bundle extras = new Bundle();
        for (String key : (Iterable<String>) data::keys) extras.putString(key, data.getString(key));
        if (data.has("conversation") && data.optLong("id") > 0 && "message".equals(data.optString("kind"))) {
            server.receive(data.getString("conversation"), data.getLong("id"),
                    data.optString("sender", data.optString("title")), data.optString("message", data.optString("body")));
        }
        Robolectric.buildService(BrasilMessagingService.class).create().get().onMessageReceived(new PushMessage(extras));
    }

    /** tap TAG ID ACTION TITLE [| REPLY TEXT]: the user taps an action of a shown notification (TAG "-" for none). */
    private void tap(String rest) throws Exception {
        String[] parts = rest.split(" \\| ", 2);
        String[] words = parts[0].split(" ", 3);
        for (StatusBarNotification shown : manager().getActiveNotifications()) {
            Notification.Action[] actions = shown.getNotification().actions;
            if (!words[0].equals(shown.getTag() == null ? "-" : shown.getTag()) || shown.getId() != Integer.parseInt(words[1])
                    || actions == null) {
                continue;
            }
            for (Notification.Action action : actions) {
                if (!words[2].equals(String.valueOf(action.title))) continue;
                Intent fillIn = new Intent();
                if (action.getRemoteInputs() != null && parts.length > 1) {
                    Bundle results = new Bundle();
                    for (RemoteInput input : action.getRemoteInputs()) results.putCharSequence(input.getResultKey(), parts[1]);
                    RemoteInput.addResultsToIntent(action.getRemoteInputs(), fillIn, results);
                }
                action.actionIntent.send(app, 0, fillIn);
                return;
            }
        }
        System.out.println("  no such notification action shown");
    }

    /** call METHOD [JSON ARGUMENTS]: the JS screens call a ConnectLegacy method. */
    private void call(String rest) throws Exception {
        String[] words = rest.split(" ", 2);
        JSONArray args = new JSONArray(words.length > 1 ? words[1] : "[]");
        for (Method method : ConnectBridgeModule.class.getMethods()) {
            if (!method.getName().equals(words[0]) || !method.isAnnotationPresent(ReactMethod.class)) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            Result result = null;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Promise.class) values[i] = result = new Result();
                else if (types[i] == boolean.class) values[i] = args.getBoolean(i);
                else if (types[i] == int.class) values[i] = args.getInt(i);
                else if (types[i] == double.class) values[i] = args.getDouble(i);
                else values[i] = args.isNull(i) ? null : args.getString(i);
            }
            method.invoke(module, values);
            if (result == null) return;
            result.await();
            System.out.println(!result.settled ? "  pending (no result within 10 s)" : result.code == null
                    ? "  resolved " + json(result.value) : "  rejected " + result.code + ": " + result.message);
            return;
        }
        System.out.println("  ConnectLegacy has no method " + words[0]);
    }

    private void showNotifications() throws Exception {
        StatusBarNotification[] shown = manager().getActiveNotifications();
        Arrays.sort(shown, Comparator.comparing((StatusBarNotification n) -> String.valueOf(n.getTag()))
                .thenComparing(StatusBarNotification::getId));
        System.out.println("  notifications: " + shown.length);
        for (StatusBarNotification item : shown) {
            Notification n = item.getNotification();
            List<String> titles = new ArrayList<>();
            if (n.actions != null) for (Notification.Action action : n.actions) titles.add(String.valueOf(action.title));
            CharSequence sub = n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            System.out.println("  - tag " + item.getTag() + " id " + item.getId()
                    + ": \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\""
                    + " text \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\""
                    + (sub == null ? "" : " sub \"" + sub + "\"") + " actions " + titles);
            if (Notification.Builder.recoverBuilder(app, n).getStyle() instanceof Notification.MessagingStyle style) {
                for (Notification.MessagingStyle.Message m : style.getMessages()) {
                    CharSequence sender = (m.getSenderPerson() == null ? style.getUser() : m.getSenderPerson()).getName();
                    System.out.println("      " + sender + ": " + m.getText());
                }
            }
        }
    }

    private NotificationManager manager() {
        return app.getSystemService(NotificationManager.class);
    }

    /** Runs what the event posted: the main looper and the notification actions' executor. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            idle();
            NotificationActionReceiver.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object json(Object value) {
        return value instanceof ReadableMap map ? new JSONObject(new TreeMap<>(map.toHashMap())) : value;
    }

    /** The promise the JS side would hold. */
    private static final class Result implements Promise {
        Object value;
        String code, message;
        volatile boolean settled;

        @Override
        public synchronized void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        @Override
        public synchronized void reject(String code, String message) {
            this.code = code;
            this.message = message;
            settled = true;
        }

        void await() throws InterruptedException {
            for (int i = 0; i < 1000 && !settled; i++) {
                idle();
                Thread.sleep(10);
            }
        }
    }
}
