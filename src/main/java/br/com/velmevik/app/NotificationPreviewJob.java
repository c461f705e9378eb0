/*
 * Runs preview fetching as a JobScheduler job that needs a network and backs off exponentially
 * from 30 seconds. onStartJob skips the run when there is no session or native push is off.
 * Otherwise it queues a DispatchRunnable2 of kind 10 on one shared thread, passing a fresh stop
 * flag that onStopJob sets.
 */
package br.com.velmevik.app;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DispatchRunnable2;
import unnamed.NotificationHelper;

/** Fetches previews for the shown conversation notifications, four rooms a run (DispatchRunnable2 kind 10). */
public class NotificationPreviewJob extends JobService {
    public static final int JOB_ID = 2310;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private AtomicBoolean stopped = new AtomicBoolean();

    /** Scheduling the same id again would stop a running job, so a scheduled one is kept. */
    public static void scheduleJob(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        if (scheduler.getPendingJob(JOB_ID) != null) return;
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, NotificationPreviewJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        String token = NotificationHelper.readSessionValue(this);
        if (token.isEmpty() || !getSharedPreferences("native-push", MODE_PRIVATE).getBoolean("enabled", false)) return false;
        // A new flag for each run, handed to the runnable, so a stop from an earlier run cannot
        // halt this one.
        stopped = new AtomicBoolean();
        executor.execute(new DispatchRunnable2(this, token, stopped, params, 10));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Sets only the current run's flag. Returning true asks JobScheduler to run the job again
        // later.
        stopped.set(true);
        return true;
    }
}
