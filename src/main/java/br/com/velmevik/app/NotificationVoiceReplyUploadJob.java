/*
 * Runs a background job that uploads queued voice replies and keeps one notification per recording
 * in step with its status. scheduleUploadJob schedules the job under JOB_ID when the
 * VoiceReplyQueue holds work. onStartJob hands each run to a VoiceReplyUploadTask on one static
 * single-thread executor, and finishUploadJob ends the run with a retry decision.
 * activeConnections and currentUploadId let cancelUpload and onStopJob, running on other threads,
 * drop an upload in progress. The session id doubles as the notification id, so each status change
 * replaces that recording's earlier notification.
 */
package br.com.velmevik.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.VoiceReplySession;
import unnamed.ServiceApi;
import unnamed.VoiceReplyQueue;
import unnamed.VoiceReplyUploadTask;

/** Uploads recorded voice replies (VoiceReplyUploadTask) and keeps their notifications current. */
public class NotificationVoiceReplyUploadJob extends JobService {
    /**
     * Used for schedule, getPendingJob and cancel alike, so at most one such job is pending at a
     * time.
     */
    public static final int JOB_ID = 2313;
    /**
     * createChannel creates this channel once, with low importance and no sound.
     */
    public static final String CHANNEL = "connect-voice-replies-v1";
    /** The open upload connection of each session id. */
    public static final ConcurrentHashMap<Integer, HttpURLConnection> activeConnections = new ConcurrentHashMap<>();
    /**
     * A single thread, so upload tasks run one at a time in submission order; being static, it is
     * shared by every job instance.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Read by onStopJob to find the connection to drop; volatile so a write from another thread is
     * seen there, and null means there is nothing to disconnect.
     */
    public volatile Integer currentUploadId;
    /**
     * Replaced on every onStartJob, so a stop only reaches the run that was current when onStopJob
     * came.
     */
    private AtomicBoolean stopRequested = new AtomicBoolean();

    /** Schedules the job when a recording waits for upload; a job already scheduled is kept. */
    public static void scheduleUploadJob(Context context) {
        // Becomes true if any session is pending or uploading; "uploading" counts so that a
        // session whose upload never finished still gets a job.
        boolean waiting = false;
        for (VoiceReplySession session : VoiceReplyQueue.loadAll(context)) {
            waiting |= "pending".equals(session.status) || "uploading".equals(session.status);
        }
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Returns without scheduling when nothing waits, or when a job with JOB_ID is already
        // pending, so that job keeps its constraints and backoff state.
        if (!waiting || scheduler.getPendingJob(JOB_ID) != null) return;
        // The job needs any network connection; on a retry the system waits 30 s, then roughly 60
        // s, 120 s and so on, doubling each time.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, NotificationVoiceReplyUploadJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .build());
    }

    public static void createChannel(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Created only when missing, so calling this before every notification does no work after
        // the first time.
        if (manager.getNotificationChannel(CHANNEL) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL, "Respostas por áudio", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
    }

    /** Shows the notification that fits the session's status; null or a recording session is left alone. */
    public static void updateVoiceNotification(Context context, VoiceReplySession session) {
        // Sessions whose status is none of pending, uploading or failed get no new notification,
        // and any notification they already have stays as it was.
        if (session == null) return;
        if ("pending".equals(session.status)) showVoiceNotification(context, session, "Áudio aguardando envio…", false);
        else if ("uploading".equals(session.status)) showVoiceNotification(context, session, "Enviando áudio…", false);
        else if ("failed".equals(session.status)) showVoiceNotification(context, session, "Não foi possível enviar o áudio.", true);
    }

    public static void showVoiceNotification(Context context, VoiceReplySession session, String text, boolean failed) {
        createChannel(context);
        // The title falls back to the fixed text when the session title is null or empty.
        // OnlyAlertOnce keeps re-posts under the same id quiet. Ongoing holds unless the upload
        // failed, so only a failed notification can be swiped away.
        Notification.Builder builder = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_stat_connect)
                .setContentTitle(session.title == null || session.title.isEmpty() ? "Resposta por áudio" : session.title)
                .setContentText(text)
                .setSubText("Resposta por áudio")
                .setOnlyAlertOnce(true)
                .setOngoing(!failed)
                .setCategory(Notification.CATEGORY_PROGRESS);
        // A failed upload gets two actions, built by NotificationVoiceReplyService.sessionIntent
        // from the session id and the names voice-retry and voice-discard; it gets no progress
        // bar.
        if (failed) {
            builder.addAction(new Notification.Action.Builder(null, "Tentar novamente",
                    NotificationVoiceReplyService.sessionIntent(context, session.id, "voice-retry")).build());
            builder.addAction(new Notification.Action.Builder(null, "Descartar",
                    NotificationVoiceReplyService.sessionIntent(context, session.id, "voice-discard")).build());
        } else {
            // Max 0, progress 0 and the indeterminate flag set give a spinning bar with no
            // percentage.
            builder.setProgress(0, 0, true);
        }
        context.getSystemService(NotificationManager.class).notify(session.id, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        context.getSystemService(NotificationManager.class).cancel(id);
    }

    /** Stops the session's upload, drops the recording and its notification. */
    public static void cancelUpload(Context context, int id) {
        // Removing the connection before disconnecting means the finally block in uploadVoice
        // finds nothing left to remove. disconnect closes the connection under an exchange that
        // may still be running on the upload thread.
        HttpURLConnection connection = activeConnections.remove(id);
        if (connection != null) connection.disconnect();
        VoiceReplyQueue.remove(context, id);
        cancelNotification(context, id);
    }

    public static void cancelAllUploads(Context context) {
        // Cancels the pending or running job first, then every queued session, each of which loses
        // its connection, its queue entry and its notification.
        context.getSystemService(JobScheduler.class).cancel(JOB_ID);
        for (VoiceReplySession session : VoiceReplyQueue.loadAll(context)) cancelUpload(context, session.id);
    }

    /** Unless the job was stopped, finishes it, asking for a retry while recordings still wait. */
    public static void finishUploadJob(NotificationVoiceReplyUploadJob job, AtomicBoolean stopRequested, JobParameters params) {
        // A stopped run has already been ended by the system, and onStopJob returned true to ask
        // for a reschedule, so jobFinished is skipped here.
        if (stopRequested.get()) return;
        boolean waiting = false;
        // Only "pending" sessions ask for a retry, not "uploading" ones. For example, one pending
        // and one failed session give jobFinished(params, true), which triggers the exponential
        // backoff.
        for (VoiceReplySession session : VoiceReplyQueue.loadAll(job)) waiting |= "pending".equals(session.status);
        job.jobFinished(params, waiting);
    }

    /** Sends the recording like a text reply, with code "audio"; the answer carries sent and id. */
    public JSONObject uploadVoice(VoiceReplySession session, String token, AtomicBoolean stop) throws IOException, JSONException {
        // The whole recording is read into memory and then Base64-encoded into the JSON body; a
        // missing file makes readAllBytes throw an IOException.
        File file = new File(session.filePath);
        byte[] audio = Files.readAllBytes(file.toPath());
        // A zero-byte recording fails before any connection is opened.
        if (audio.length == 0) throw new IOException("Empty recording");
        // The conversation id "community" selects COMMUNITY_SEND and leaves conversationId out of
        // the body; any other id goes to DIRECT_SEND with conversationId set.
        boolean community = "community".equals(session.conversationId);
        JSONObject body = new JSONObject()
                .put("token", token)
                .put("code", "audio")
                .put("clientId", file.getName())
                .put("mime", "audio/mp4")
                .put("audio", Base64.encodeToString(audio, Base64.NO_WRAP));
        if (!community) body.put("conversationId", session.conversationId);
        HttpURLConnection connection = ServiceApi.connect(community ? ServiceApi.COMMUNITY_SEND : ServiceApi.DIRECT_SEND, 60000);
        // Registered before the stop check: a stop that arrives after this line can disconnect the
        // connection through the map, and a stop that came earlier is caught by the check just
        // below.
        activeConnections.put(session.id, connection);
        try {
            if (stop.get()) throw new IOException("Upload stopped");
            return ServiceApi.exchange(connection, body);
        } finally {
            // The two-argument remove deletes the entry only while it still maps to this
            // connection, so a newer connection stored under the same session id is kept.
            activeConnections.remove(session.id, connection);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // A fresh flag per run, so a stop aimed at a previous run cannot halt this one; the older
        // task keeps its own flag.
        stopRequested = new AtomicBoolean();
        executor.execute(new VoiceReplyUploadTask(this, stopRequested, params, 0));
        // Returning true tells the system the work goes on on another thread, so the job stays
        // active until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // The flag is set first so the task sees the stop, then the current upload's connection is
        // dropped. Returning true asks the system to reschedule the job.
        stopRequested.set(true);
        Integer id = currentUploadId;
        HttpURLConnection connection = id == null ? null : activeConnections.get(id);
        if (connection != null) connection.disconnect();
        return true;
    }
}
