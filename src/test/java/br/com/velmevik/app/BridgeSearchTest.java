/*
 * Tests Explorar's device jobs on the bridge module. Voice search is offered only when something
 * handles the speech-recognition action; a recognition started through the activity settles from
 * its activity result, from a cancel, or with an error on a session change or pause.
 * searchDeviceApps scores installed launcher apps and a settings fallback, returning per-result
 * tokens that openDeviceApp accepts only with the first argument they were issued under. The
 * agenda read needs READ_CONTACTS, a valid first argument and a foreground activity.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import com.facebook.react.bridge.ReadableArray;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import standin.Device;

/** Explorar's jobs: voice search, device app search and launch, and the agenda read. */
public class BridgeSearchTest extends BridgeTestBase {
    private static final String RECOGNIZE = "android.speech.action.RECOGNIZE_SPEECH";

    /**
     * Turns the bridge's ReadableArray of maps into plain HashMaps so fields can be compared with
     * equals.
     */
    private List<HashMap<String, Object>> search(String query, String text) throws InterruptedException {
        ReadableArray found = (ReadableArray) call(r -> module().searchDeviceApps(query, text, r)).value;
        List<HashMap<String, Object>> results = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) results.add(found.getMap(i).toHashMap());
        return results;
    }

    @Test
    public void voiceSearchIsAvailableOnlyWithARecognizer() throws Exception {
        openApp();
        // Nothing installed handles RECOGNIZE yet, so voice search is reported unavailable.
        assertEquals(false, call(module()::isDeviceSearchVoiceAvailable).value);
        Device.install(app, "com.example.voice", "Voz", RECOGNIZE, Intent.CATEGORY_DEFAULT);
        assertEquals(true, call(module()::isDeviceSearchVoiceAvailable).value);
    }

    @Test
    public void recognizedTextArrivesThroughTheActivityResult() throws Exception {
        Activity activity = openApp();
        Result heard = new Result();
        module().recognizeDeviceSearchVoice(heard);
        idle();
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RECOGNIZE, started.intent.getAction());
        // The request code must fall in this range for the activity result to be routed back to
        // the recognition.
        assertTrue(started.requestCode >= 23040 && started.requestCode <= 28671);
        // A second recognition while one is open is refused.
        assertEquals("E_VOICE_ACTIVE", call(module()::recognizeDeviceSearchVoice).code);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of("camera"))));
        assertEquals("camera", heard.await().value);
    }

    @Test
    public void cancelGivesEmptyTextAndASessionChangeRejects() throws Exception {
        openApp();
        Result heard = new Result();
        module().recognizeDeviceSearchVoice(heard);
        idle();
        Result cancelled = call(module()::cancelDeviceSearchVoice);
        assertTrue(cancelled.settled);
        assertNull(cancelled.value);
        // Cancelling resolves the cancel call with null and the pending recognition with an empty
        // string rather than an error.
        assertEquals("", heard.await().value);

        Result stale = new Result();
        module().recognizeDeviceSearchVoice(stale);
        idle();
        call(r -> module().synchronizeSession(S, r));
        assertEquals("E_SESSION_CHANGED", stale.await().code);
        activity.pause();
        idle();
        // With the activity paused, a new recognition cannot start.
        assertEquals("E_VOICE_UNAVAILABLE", call(module()::recognizeDeviceSearchVoice).code);
    }

    @Test
    @Config(shadows = Device.Launcher.class)
    public void searchScoresAppsAndSettingsAndOpensTheChosenOne() throws Exception {
        Activity activity = openApp();
        for (int i = 0; i < 10; i++) Device.install(app, "com.example.notas" + i, "Notas " + i, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        Device.install(app, "com.example.camera", "Camera", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
        Device.install(app, "com.android.settings", "Configurações", "android.settings.SETTINGS", Intent.CATEGORY_DEFAULT);

        List<HashMap<String, Object>> notes = search(U, "Notas");
        // Of the ten matching apps only eight come back, followed by the settings entry as a
        // system fallback.
        assertEquals(9, notes.size());
        for (HashMap<String, Object> result : notes.subList(0, 8)) {
            assertEquals(List.of("app", false, false), List.of(result.get("kind"), result.get("exact"), result.get("fallback")));
        }
        assertEquals(List.of("system", true), List.of(notes.get(8).get("kind"), notes.get(8).get("fallback")));

        // A spoken-style phrase with the accented "câmera" still finds "Camera" first as an exact
        // match.
        HashMap<String, Object> camera = search(U, "abra o app câmera").get(0);
        assertEquals(List.of("Camera", true), List.of(camera.get("title"), camera.get("exact")));
        // The token returned with a result is what openDeviceApp takes to open it.
        String token = (String) camera.get("token");
        assertEquals(true, call(r -> module().openDeviceApp(U, token, r)).value);
        assertEquals(new ComponentName("com.example.camera", "com.example.camera.Main"), Device.Launcher.started);
        assertEquals(true, call(r -> module().openDeviceApp(U, (String) notes.get(8).get("token"), r)).value);
        // The settings fallback is started from the activity, unlike the launcher app above.
        assertEquals("com.android.settings.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Result stale = call(r -> module().openDeviceApp(U, U, r));
        assertEquals("E_DEVICE_APP", stale.code);
        // An unknown token gives E_DEVICE_APP with a user-facing message beginning "Esse acesso
        // mudou".
        assertTrue(stale.message.startsWith("Esse acesso mudou"));
        // A valid token paired with a different first argument is refused, so tokens are tied to
        // the value they were issued under.
        assertEquals("E_DEVICE_APP", call(r -> module().openDeviceApp(U.replace('1', '2'), token, r)).code);
        // A first argument of "not-an-id" yields no results rather than an error.
        assertEquals(List.of(), search("not-an-id", "camera"));
    }

    @Test
    public void agendaIsReadWithPermissionInTheForeground() throws Exception {
        // Registers the contacts provider under the "com.android.contacts" authority so the agenda
        // read has rows to query.
        Robolectric.setupContentProvider(Device.Contacts.class, "com.android.contacts");
        Device.addContact(app, "Ana", "+55 11 91234-5678");
        Device.addContact(app, "Bia", "");
        Device.addContact(app, null, "+55 21 99876-5432");
        openApp();
        // Without READ_CONTACTS the read is refused before anything is queried.
        assertEquals("E_AGENDA_PERMISSION", call(r -> module().readAgendaContacts(U, r)).code);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With permission granted, the first argument "team" is refused with E_AGENDA_UNAVAILABLE.
        assertEquals("E_AGENDA_UNAVAILABLE", call(r -> module().readAgendaContacts("team", r)).code);
        ReadableArray contacts = (ReadableArray) call(r -> module().readAgendaContacts(U, r)).value;
        // Three contacts were added; the one with an empty phone is left out.
        assertEquals(2, contacts.size());
        // In name order, as asked: the nameless contact first, the one without a phone left out.
        assertEquals("", contacts.getMap(0).getString("name"));
        assertEquals(Map.of("contactId", "1", "name", "Ana", "phone", "+55 11 91234-5678"), contacts.getMap(1).toHashMap());
        activity.pause();
        idle();
        // Once the activity is paused, the same read that succeeded is refused.
        assertEquals("E_AGENDA_UNAVAILABLE", call(r -> module().readAgendaContacts(U, r)).code);
    }
}
