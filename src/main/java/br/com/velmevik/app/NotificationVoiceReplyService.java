/*
 * Records a voice reply in a foreground microphone service and hands the finished file to
 * NotificationVoiceReplyUploadJob. At most one session is live at a time. startRecording creates
 * it, saves it in VoiceReplyQueue and starts MediaRecorder; send stops the recorder and stores the
 * session as pending for upload; abortSession removes it from the queue and cancels its
 * notification. Notification actions reach onStartCommand as PendingIntents carrying the session
 * id, and send and cancel act only when that id matches the live session.
 */
package br.com.velmevik.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.NotificationHelper;
import unnamed.ReactTask;
import unnamed.VoiceReplySession;
import unnamed.VoiceReplyQueue;

/**
 * Records a voice reply from the microphone. "Enviar" queues it for NotificationVoiceReplyUploadJob,
 * "Cancelar" drops it. Also handles retry and discard of a failed upload.
 */
public class NotificationVoiceReplyService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, but only while it still points at this instance.
     * It is volatile because dismiss reads it from any thread.
     */
    public static volatile NotificationVoiceReplyService instance;
    /** Recordings stop by themselves after five minutes. */
    private static final int MAX_DURATION_MS = 300000;

    /**
     * Lets dismiss run abortSession on the main thread, where the recorder and session are
     * otherwise handled.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    /**
     * The live recording, or null. While it is non-null, onStartCommand does not stop the service.
     */
    private VoiceReplySession session;

    /** Mutable: without RECORD_AUDIO the caller retargets it at the permission activity. */
    public static Intent buildRecordIntent(Context context, String conversation, String generation, long lastId) {
        // The data URI keeps intents for different conversations and generations distinct.
        return new Intent(context, NotificationVoiceReplyService.class)
                .setAction("voice-record")
                .setData(Uri.parse("cpa://voice-reply/" + conversation + "/" + generation))
                .putExtra("conversation", conversation)
                .putExtra("generation", generation)
                .putExtra("lastId", lastId);
    }

    /**
     * Each session and action gets its own data URI. The send and cancel PendingIntents, both with
     * request code 0, therefore do not overwrite each other.
     */
    public static PendingIntent sessionIntent(Context context, int id, String action) {
        Intent intent = new Intent(context, NotificationVoiceReplyService.class)
                .setAction(action)
                .setData(Uri.parse("cpa://voice-reply/session/" + id + "/" + action))
                .putExtra("id", id);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Drops a recording in progress (ReactTask kind 20 runs abortSession on the main thread). */
    public static void dismiss(Context context) {
        NotificationVoiceReplyService service = instance;
        if (service != null) service.mainHandler.post(new ReactTask(20, service));
        // onDestroy also aborts a session left live, so the recording is dropped even if the
        // posted task has not run yet.
        context.stopService(new Intent(context, NotificationVoiceReplyService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives no action and id 0, so it only reaches the stop check below.
        String action = intent == null ? null : intent.getAction();
        int id = intent == null ? 0 : intent.getIntExtra("id", 0);
        if ("voice-record".equals(action)) {
            startRecording(intent);
        } else if ("voice-send".equals(action)) {
            // An action for another session is ignored, because the id ties it to the notification
            // that sent it.
            if (session != null && session.id == id) send();
        } else if ("voice-cancel".equals(action)) {
            if (session != null && session.id == id) abortSession();
        } else if ("voice-retry".equals(action)) {
            VoiceReplySession retry = VoiceReplyQueue.retry(this, id);
            // The retried session is shown and uploaded again only when VoiceReplyQueue still
            // considers it valid. Otherwise its upload is cancelled.
            if (retry != null && VoiceReplyQueue.isSessionValid(this, retry)) {
                NotificationVoiceReplyUploadJob.updateVoiceNotification(this, retry);
                NotificationVoiceReplyUploadJob.scheduleUploadJob(this);
            } else {
                NotificationVoiceReplyUploadJob.cancelUpload(this, id);
            }
        } else if ("voice-discard".equals(action)) {
            NotificationVoiceReplyUploadJob.cancelUpload(this, id);
        }
        // Stops only for this startId, so a newer start that has not been handled keeps the
        // service alive. A live recording also keeps it running.
        if (session == null) stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void startRecording(Intent intent) {
        String conversation = intent.getStringExtra("conversation");
        String generation = intent.getStringExtra("generation");
        String token = NotificationHelper.readSessionValue(this);
        // A second record request while recording is ignored, and the first session carries on.
        if (session != null) return;
        VoiceReplySession next = new VoiceReplySession();
        // The session id is also the notification id, so the upload job's later updates replace
        // the same notification.
        next.id = VoiceReplyQueue.nextId(this);
        next.status = "recording";
        // Only a hash of the session token is stored with the recording.
        next.sessionHash = VoiceReplyQueue.hashSession(token);
        next.conversationId = conversation == null ? "" : conversation;
        next.generation = generation == null ? "" : generation;
        next.lastId = intent.getLongExtra("lastId", 0L);
        JSONObject room = BrasilMessagingService.loadRooms(this).optJSONObject(next.conversationId);
        next.title = room == null ? "" : room.optString("title");
        next.createdAt = System.currentTimeMillis();
        // A random file name in the audio directory, so recordings never share a file.
        next.filePath = new File(VoiceReplyQueue.audioDir(this), UUID.randomUUID() + ".m4a").getPath();
        session = next;
        // A service started with startForegroundService must go to the foreground even when it stops at once.
        Notification notification = buildRecordingNotification(next);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29 the foreground type must be given, and microphone is the type for
            // recording audio.
            startForeground(next.id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(next.id, notification);
        }
        // Checked after startForeground, so even a refused reply meets the foreground requirement
        // before abortSession removes the notification.
        if (!BrasilMessagingService.isReplyAllowed(this, next.conversationId, next.generation, token)) {
            abortSession();
            return;
        }
        // Saved before the recorder starts, so a failure below can still remove the session by its
        // id.
        VoiceReplyQueue.save(this, next);
        try {
            // API 31 added the Context constructor, and older versions use the no-argument one.
            recorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(this) : new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 64 kbit/s AAC at 44.1 kHz in an MPEG-4 container, which matches the .m4a file name.
            recorder.setAudioEncodingBitRate(64000);
            recorder.setAudioSamplingRate(44100);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOutputFile(next.filePath);
            // At the five-minute limit the recording is sent as if "Enviar" had been pressed.
            recorder.setOnInfoListener((mediaRecorder, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) send();
            });
            // prepare must come after every setter and before start, or MediaRecorder throws. Any
            // failure drops the session.
            recorder.prepare();
            recorder.start();
        } catch (Exception error) {
            abortSession();
        }
    }

    private Notification buildRecordingNotification(VoiceReplySession recording) {
        // The channel is created before the notification is posted to it, and recording shares the
        // upload job's channel.
        NotificationVoiceReplyUploadJob.createChannel(this);
        // setWhen with setUsesChronometer shows the time since createdAt as a running timer.
        return new Notification.Builder(this, NotificationVoiceReplyUploadJob.CHANNEL)
                .setSmallIcon(R.drawable.ic_stat_connect)
                .setContentTitle(recording.title.isEmpty() ? "Resposta por áudio" : recording.title)
                .setContentText("Gravando áudio…")
                .setSubText("Resposta por áudio")
                .setWhen(recording.createdAt)
                .setUsesChronometer(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .addAction(new Notification.Action.Builder(null, "Enviar", sessionIntent(this, recording.id, "voice-send")).build())
                .addAction(new Notification.Action.Builder(null, "Cancelar", sessionIntent(this, recording.id, "voice-cancel")).build())
                .build();
    }

    /** Stops the recorder and hands the file to the upload job. */
    private void send() {
        VoiceReplySession recording = session;
        if (recording == null) return;
        try {
            // The recorder is stopped while session is still set, so a failed stop can still abort
            // it.
            recorder.stop();
        } catch (Exception error) {
            // Nothing usable was recorded
            abortSession();
            return;
        }
        recorder.release();
        recorder = null;
        // Cleared before stopSelf, so onDestroy finds no live session and does not abort this one.
        session = null;
        recording.status = "pending";
        VoiceReplyQueue.save(this, recording);
        // The notification stays for the upload job, which updates it under the same id.
        stopForeground(STOP_FOREGROUND_DETACH);
        NotificationVoiceReplyUploadJob.updateVoiceNotification(this, recording);
        NotificationVoiceReplyUploadJob.scheduleUploadJob(this);
        stopSelf();
    }

    /** Drops the recording in progress: recorder, file, stored session and notification. */
    public void abortSession() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
        VoiceReplySession recording = session;
        session = null;
        if (recording != null) {
            // Removes the stored session and then cancels the notification that shares its id.
            VoiceReplyQueue.remove(this, recording.id);
            getSystemService(NotificationManager.class).cancel(recording.id);
        }
        // REMOVE also takes the foreground notification down. It runs even when no session was
        // live.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // A service destroyed mid-recording drops that recording instead of leaving it
        // half-written.
        if (session != null) abortSession();
        // A newer instance may already have replaced the field, so it is cleared only when it
        // still points at this one.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
