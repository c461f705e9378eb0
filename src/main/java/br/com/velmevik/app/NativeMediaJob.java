/*
 * Keeps a small queue of media items as a JSON array in preferences and drains it in a
 * JobScheduler job. enqueue adds an item unless one with the same scope, conversation and id is
 * already queued, then schedules the job. The job takes the head item, saves it through
 * MediaGalleryHelper when it belongs to the current session, and drops it. The static methods that
 * read and rewrite the queue from outside are synchronized on the class, so enqueue and the job
 * thread never interleave a load and a save.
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

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MediaGalleryHelper;
import unnamed.NotificationHelper;
import unnamed.RetryableException;

/** Saves media from message pushes to the gallery, from a queue kept in the "media-gallery-queue" preferences. */
public class NativeMediaJob extends JobService {
    public static final int JOB_ID = 2312;
    /**
     * Cap on stored items. Enqueuing a 21st drops the oldest at index 0, so the newest 20 remain.
     */
    private static final int MAX_QUEUED = 20;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile boolean stopped;

    /** Queues {recipientHash, scope, conversationId, id, mime, name} once and schedules the job. */
    public static synchronized void enqueue(Context context, JSONObject payload) {
        JSONArray queue = load(context);
        boolean queued = false;
        // Items are compared by key, scope:conversationId:id, not as whole objects. A repeated
        // push of the same item with other fields is still a duplicate.
        for (int i = 0; i < queue.length(); i++) queued |= keyOf(queue.optJSONObject(i)).equals(keyOf(payload));
        if (!queued) {
            queue.put(payload);
            while (queue.length() > MAX_QUEUED) queue.remove(0);
            save(context, queue);
        }
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // A job that is already pending reads the queue when it runs, so it will also see this
        // item.
        if (scheduler.getPendingJob(JOB_ID) != null) return;
        // Backoff starts at 30000 ms and doubles on each retry the job asks for.
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, NativeMediaJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setBackoffCriteria(30000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .build());
    }

    private static String keyOf(JSONObject item) {
        // A null item keys as the empty string, and a missing id keys as 0. Two items without ids
        // in the same scope and conversation therefore count as one.
        return item == null ? "" : item.optString("scope") + ":" + item.optString("conversationId") + ":" + item.optLong("id");
    }

    private static JSONArray load(Context context) {
        try {
            // Corrupt or non-array stored data is treated as an empty queue, and the next save
            // overwrites it.
            return new JSONArray(context.getSharedPreferences("media-gallery-queue", Context.MODE_PRIVATE).getString("items", "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static void save(Context context, JSONArray queue) {
        // commit, unlike apply, finishes the write before returning, so the next load sees it.
        context.getSharedPreferences("media-gallery-queue", Context.MODE_PRIVATE).edit().putString("items", queue.toString()).commit();
    }

    /**
     * Only reads the head. The item stays queued until drop, so a run stopped mid-save tries it
     * again next time.
     */
    private static synchronized JSONObject first(Context context) {
        JSONArray queue = load(context);
        return queue.length() == 0 ? null : queue.optJSONObject(0);
    }

    private static synchronized void drop(Context context, JSONObject item) {
        JSONArray queue = load(context);
        for (int i = 0; i < queue.length(); i++) {
            if (keyOf(queue.optJSONObject(i)).equals(keyOf(item))) {
                queue.remove(i);
                break;
            }
        }
        save(context, queue);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        stopped = false;
        executor.execute(() -> saveQueued(params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        stopped = true;
        return true;
    }

    /** Saves items in order; a retryable failure keeps its item and asks for a later retry. */
    private void saveQueued(JobParameters params) {
        boolean retry = false;
        // The head is re-read on each pass. The loop ends when the queue is empty or onStopJob has
        // set stopped.
        for (JSONObject item; !stopped && (item = first(this)) != null; ) {
            // The token is read per item, so each item is checked against the session as it is at
            // that moment.
            String token = NotificationHelper.readSessionValue(this);
            // An item for another session, or any item while no session exists, is dropped without
            // downloading.
            if (!token.isEmpty() && MediaGalleryHelper.matchesRecipientHash(token, item.optString("recipientHash"))) {
                try {
                    // The token and flags go on a copy, so the stored item never holds the token.
                    MediaGalleryHelper.downloadAndSave(this, new JSONObject(item.toString())
                            .put("token", token).put("automatic", true).put("background", true));
                } catch (RetryableException error) {
                    // A non-retryable failure falls through, and the item is dropped like any
                    // other failure.
                    if (error.retryable) {
                        retry = true;
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
            // Reached after success, after a non-retryable failure and for skipped items. Only a
            // retryable failure leaves the loop before this.
            drop(this, item);
        }
        // After a stop, the true returned by onStopJob already asks for a reschedule. jobFinished
        // is called only for a run that ended on its own.
        if (!stopped) jobFinished(params, retry);
    }
}
