/*
 * Runs the daily inspiration check as a JobScheduler job. There are two schedules: a one-off run
 * once any network is up, and a persisted hourly run while the feature is on. onStartJob gives up
 * unless there is a session, native push is on and the feature is not turned off. It then marks
 * today's message as due while the user is away and hands the work to a DispatchRunnable2 of kind
 * 5 on a single-thread executor. inFlight allows at most one queued run at a time, and
 * stopRequested is the flag onStopJob raises.
 */
package br.com.velmevik.app;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DispatchRunnable2;
import unnamed.NotificationHelper;
import unnamed.ServiceApi;

/** Claims and shows the day's inspiration message (2303); the work runs in DispatchRunnable2 kind 5. */
public class InspirationJob extends JobService {
    public static final int JOB_ID = 2301;
    public static final int PERIODIC_JOB_ID = 2302;
    /**
     * One thread, so inspiration requests from different runs never overlap.
     */
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    /**
     * onStartJob sets this with compareAndSet. A start that finds it already true returns false
     * without queueing more work.
     */
    public static final AtomicBoolean inFlight = new AtomicBoolean();

    public volatile boolean stopRequested;

    /** A check as soon as a network is available. */
    public static void schedule(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Scheduling the same id again would stop a running check, so a scheduled one is kept.
        if (NotificationHelper.readSessionValue(context).isEmpty() || scheduler.getPendingJob(JOB_ID) != null) return;
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, InspirationJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    /** An hourly check that survives reboots; kept when already scheduled. */
    public static void schedulePeriodicCheck(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler.getPendingJob(PERIODIC_JOB_ID) != null) return;
        // The period of 3600000 ms is one hour. The flex of 900000 ms lets each run fall anywhere
        // in the last 15 minutes of that hour.
        scheduler.schedule(new JobInfo.Builder(PERIODIC_JOB_ID, new ComponentName(context, InspirationJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(3600000L, 900000L)
                .setPersisted(true)
                .build());
    }

    /**
     * The switch is stored first, so a run that is already scheduled reads the new value in
     * onStartJob. Turning on only adds the hourly job. Turning off cancels both jobs and removes
     * notification 2303.
     */
    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("daily-inspiration", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
        if (enabled) {
            schedulePeriodicCheck(context);
            return;
        }
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        scheduler.cancel(JOB_ID);
        scheduler.cancel(PERIODIC_JOB_ID);
        context.getSystemService(NotificationManager.class).cancel(2303);
    }

    /** The screen is on and unlocked. */
    public static boolean isUserActive(Context context) {
        return context.getSystemService(PowerManager.class).isInteractive()
                && !context.getSystemService(KeyguardManager.class).isKeyguardLocked();
    }

    /** POSTs to the inspiration endpoint named by action ("claim" or "ack"); a status outside 2xx throws. */
    public static JSONObject postInspirationRequest(String action, JSONObject body) throws IOException, JSONException {
        return ServiceApi.post(ServiceApi.INSPIRATION + action, body);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Reset so a stop from an earlier run does not carry over into this one.
        stopRequested = false;
        String token = NotificationHelper.readSessionValue(this);
        // Push defaults to off and inspiration defaults to on. With nothing stored, push must have
        // been turned on explicitly, while inspiration only needs not to have been turned off.
        if (token.isEmpty() || !getSharedPreferences("native-push", MODE_PRIVATE).getBoolean("enabled", false)
                || !getSharedPreferences("daily-inspiration", MODE_PRIVATE).getBoolean("enabled", true)) {
            return false;
        }
        // Today's message not shown yet while the user is away: due, so unlocking checks again.
        if (!isUserActive(this) && !LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString()
                .equals(getSharedPreferences("daily-inspiration", MODE_PRIVATE).getString("shown", ""))) {
            // The day is the yyyy-MM-dd string of the America/Sao_Paulo date, compared with the
            // stored "shown" value. With nothing stored, the message counts as due.
            getSharedPreferences("daily-inspiration", MODE_PRIVATE).edit().putBoolean("due", true).apply();
        }
        // Another run is still in flight, so this job ends at once and reports no work.
        if (!inFlight.compareAndSet(false, true)) return false;
        ioExecutor.execute(new DispatchRunnable2(this, token, getSystemService(NotificationManager.class), params, 5));
        // True tells JobScheduler the work goes on in another thread. The job stays running until
        // jobFinished is called for params.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the stopped job. stopRequested is the
        // signal this instance sets for its work.
        stopRequested = true;
        return true;
    }
}
