/*
 * Tests the "Responder por áudio" flow. It covers the microphone permission activity, recording
 * through the Device.Microphone shadow, and queueing sessions in VoiceReplyQueue.
 * NotificationVoiceReplyUploadJob is checked for sending, failing, retrying and dropping. A
 * startup test checks which stored sessions are kept. Each session shows its own notification at
 * its session id, with text that follows its status from "recording" to "pending" and on to
 * "failed" or gone.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageManager;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import standin.Device;
import standin.StandInServer;
import unnamed.VoiceReplySession;
import unnamed.VoiceReplyQueue;

/** "Responder por áudio": permission, recording, queueing and NotificationVoiceReplyUploadJob; startup resume. */
@Config(shadows = Device.Microphone.class)
public class VoiceReplyTest extends VoiceTestBase {
    /**
     * The eight bytes the microphone shadow produces as the recording; the upload tests compare
     * their length on the server.
     */
    private static final byte[] RECORDED = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    /**
     * After sending the action and starting the service it asked for, idle() lets the queued work
     * run before the caller checks the queue.
     */
    private void press(Notification.Action action) throws Exception {
        action.actionIntent.send();
        services.start(shadowOf(app).getNextStartedService());
        idle();
    }

    /** Records from "Responder por áudio" (permission granted); returns the recording session. */
    private VoiceReplySession record() throws Exception {
        // Granting the permission up front makes the action start recording directly, instead of
        // the permission activity that the first test goes through.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Device.Microphone.sound = RECORDED;
        pushVoiceMessage();
        press(action(shown("c1", 1), "Responder por áudio"));
        // Takes the first queued session, which assumes the queue was empty before this recording.
        return VoiceReplyQueue.loadAll(app).get(0);
    }

    /** Records and sends; returns the queued session. */
    private VoiceReplySession recordAndSend() throws Exception {
        VoiceReplySession session = record();
        press(action(shown(null, session.id), "Enviar"));
        return session;
    }

    /** Runs the scheduled upload job and waits until it has finished; returns whether it asked for a retry. */
    private boolean runUploadJob() throws Exception {
        // Checks that the job was scheduled before running it, so a missing schedule fails the
        // test instead of passing unnoticed.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(NotificationVoiceReplyUploadJob.JOB_ID));
        return runJob(NotificationVoiceReplyUploadJob.class);
    }

    @Test
    public void voiceReplyAsksForTheMicrophoneThenRecordsAndIsSent() throws Exception {
        pushVoiceMessage();
        // Without the microphone permission, the action opens
        // NotificationVoiceReplyPermissionActivity instead of a service.
        Intent asked = tap(action(shown("c1", 1), "Responder por áudio").actionIntent);
        assertEquals(NotificationVoiceReplyPermissionActivity.class.getName(), asked.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(NotificationVoiceReplyPermissionActivity.class, asked).setup().get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // After the grant, the activity must finish and start the recording service, which the
        // test then starts itself.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        services.start(shadowOf(app).getNextStartedService());

        VoiceReplySession session = VoiceReplyQueue.loadAll(app).get(0);
        assertEquals("recording", session.status);
        assertEquals("Gravando áudio…", text(shown(null, session.id)));
        Device.Microphone.sound = RECORDED;
        press(action(shown(null, session.id), "Enviar"));
        assertEquals("pending", VoiceReplyQueue.loadAll(app).get(0).status);
        assertEquals("Áudio aguardando envio…", text(shown(null, session.id)));

        // Returns false, so no retry is asked. The session leaves the queue, its notification is
        // removed, and its audio file is deleted.
        assertFalse(runUploadJob());
        assertTrue(VoiceReplyQueue.loadAll(app).isEmpty());
        assertNull(shown(null, session.id));
        assertFalse(new File(session.filePath).exists());
        // Index 1 because index 0 of "c1" holds the voice message 55 seeded by pushVoiceMessage.
        StandInServer.Message sent = server.conversations.get("c1").get(1);
        assertTrue(sent.self);
        assertEquals("audio/mp4", sent.mime);
        assertEquals(RECORDED.length, sent.media.length);
        JSONArray messages = BrasilMessagingService.loadRooms(app).getJSONObject("c1").getJSONArray("messages");
        // The reply is appended to the stored room under the id the server gave it.
        JSONObject mine = messages.getJSONObject(messages.length() - 1);
        assertEquals(sent.id, mine.getLong("id"));
        assertEquals("Você", mine.getString("sender"));
        assertEquals("Mensagem de voz", mine.getString("text"));
        // The reply read Ana's message 55 (the lastId it was recorded under).
        assertEquals(0, BrasilMessagingService.loadRooms(app).getJSONObject("c1").getJSONArray("unreadIds").length());
    }

    @Test
    public void cancelDropsTheRecording() throws Exception {
        VoiceReplySession session = record();
        press(action(shown(null, session.id), "Cancelar"));
        assertTrue(VoiceReplyQueue.loadAll(app).isEmpty());
        assertNull(shown(null, session.id));
        assertFalse(new File(session.filePath).exists());
        // Cancelling also leaves no upload job pending.
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(NotificationVoiceReplyUploadJob.JOB_ID));
    }

    @Test
    public void aRefusedUploadIsMarkedFailedAndCanBeRetried() throws Exception {
        VoiceReplySession session = recordAndSend();
        // With no token accepted, the server refuses the upload, and the session is marked
        // "failed" instead of being removed.
        server.tokens.clear();
        runUploadJob();
        assertEquals("failed", VoiceReplyQueue.loadAll(app).get(0).status);
        Notification failed = shown(null, session.id);
        assertEquals("Não foi possível enviar o áudio.", text(failed));

        server.tokens.add(TOKEN);
        // Clearing the schedule means the pending-job check in runUploadJob can only pass if
        // "Tentar novamente" scheduled a new job.
        app.getSystemService(JobScheduler.class).cancelAll();
        press(action(failed, "Tentar novamente"));
        assertEquals("pending", VoiceReplyQueue.loadAll(app).get(0).status);
        runUploadJob();
        assertTrue(VoiceReplyQueue.loadAll(app).isEmpty());
        assertTrue(server.conversations.get("c1").get(1).self);
    }

    @Test
    public void anUploadFromAnotherSessionIsDropped() throws Exception {
        VoiceReplySession session = recordAndSend();
        // The stored session now differs from the one the reply was recorded under, even though
        // the server accepts "other". The reply is dropped unsent, and "c1" keeps only its seeded
        // message.
        app.getSharedPreferences("native-push", 0).edit().putString("session", "other").commit();
        server.tokens.add("other");
        runUploadJob();
        assertTrue(VoiceReplyQueue.loadAll(app).isEmpty());
        assertNull(shown(null, session.id));
        assertEquals(1, server.conversations.get("c1").size());
    }

    /**
     * Writes a session straight into the queue, together with its audio file and a plain
     * notification at its id, as if an earlier process had left them. The session is matched
     * through a hash of the given token.
     */
    private void stored(int id, String status, String token, byte[] audio) throws Exception {
        VoiceReplySession s = new VoiceReplySession();
        s.id = id;
        s.status = status;
        s.sessionHash = VoiceReplyQueue.hashSession(token);
        s.conversationId = "c1";
        s.generation = "g1";
        s.title = "Ana";
        s.createdAt = id;
        s.filePath = new File(VoiceReplyQueue.audioDir(app), id + ".m4a").getPath();
        Files.write(new File(s.filePath).toPath(), audio);
        VoiceReplyQueue.save(app, s);
        manager.notify(id,
            new Notification.Builder(app, NotificationVoiceReplyUploadJob.CHANNEL).setSmallIcon(R.drawable.ic_stat_connect).build());
    }

    @Test
    public void startupResumesOrDropsStoredRecordings() throws Exception {
        stored(7401, "recording", TOKEN, RECORDED);
        stored(7402, "uploading", TOKEN, RECORDED);
        stored(7403, "failed", "old-session", RECORDED);
        stored(7404, "pending", TOKEN, new byte[0]);
        stored(7405, "failed", TOKEN, RECORDED);
        // Reruns startup over the five stored sessions. 7401 (still recording) is dropped and its
        // file deleted. 7402 (uploading) goes back to pending. 7403 (another session) is dropped.
        // 7404 (empty audio) is dropped. 7405 (failed) stays failed. That leaves two sessions, and
        // an upload job must be scheduled for the pending one.
        app.onCreate();
        List<VoiceReplySession> kept = VoiceReplyQueue.loadAll(app);
        assertEquals(2, kept.size());
        assertEquals("pending", kept.get(0).status);
        assertEquals("failed", kept.get(1).status);
        assertEquals("Áudio aguardando envio…", text(shown(null, 7402)));
        assertEquals("Não foi possível enviar o áudio.", text(shown(null, 7405)));
        for (int gone : new int[] {7401, 7403, 7404}) assertNull(shown(null, gone));
        assertFalse(new File(VoiceReplyQueue.audioDir(app), "7401.m4a").exists());
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(NotificationVoiceReplyUploadJob.JOB_ID));
    }
}
