/*
 * Runs one of two phases of a voice-reply upload job. Phase 0 resets uploads stuck as uploading
 * with no live connection, then sends pending items one at a time, at most four per run. As each
 * item succeeds or fails, it updates the stored queue and the notifications. Phase 0 always posts
 * a phase 1 instance to the main looper, and that instance finishes the job with the same job,
 * stop flag and parameters.
 */
package unnamed;

import android.app.job.JobParameters;
import android.os.Handler;
import android.os.Looper;

import br.com.velmevik.app.BrasilMessagingService;
import br.com.velmevik.app.NotificationVoiceReplyUploadJob;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class VoiceReplyUploadTask implements Runnable {
   /**
    * 0 selects the upload pass; any other value selects the finishing step.
    */
   public final int phase;
   public final NotificationVoiceReplyUploadJob job;
   /**
    * Shared stop flag, checked before each attempt and passed on to uploadVoice.
    */
   public final AtomicBoolean stopRequested;
   public final JobParameters params;

   public VoiceReplyUploadTask(NotificationVoiceReplyUploadJob job, AtomicBoolean stopRequested, JobParameters params, int phase) {
      this.phase = phase;
      this.job = job;
      this.stopRequested = stopRequested;
      this.params = params;
   }

   @Override
   public final void run() {
      switch (this.phase) {
         case 0: {
            NotificationVoiceReplyUploadJob job = this.job;
            AtomicBoolean stopRequested = this.stopRequested;
            JobParameters params = this.params;
            try {
               ArrayList<VoiceReplySession> activeUploads = (ArrayList<VoiceReplySession>) VoiceReplyQueue.loadAll(job);

               // uploads left "uploading" without a live connection are reset
               for (VoiceReplySession uploading : activeUploads) {
                  if ("uploading".equals(uploading.status) && !NotificationVoiceReplyUploadJob.activeConnections.containsKey(uploading.id)) {
                     VoiceReplySession pausedRecording = VoiceReplyQueue.resetUpload(job, uploading.id);
                     NotificationVoiceReplyUploadJob.updateVoiceNotification(job, pausedRecording);
                  }
               }

               // Each attempt uses one of the four slots, whether it succeeds or fails. The loop
               // also ends when a stop is requested or nextPending returns null.
               for (int attempt = 0; attempt < 4 && !stopRequested.get(); ++attempt) {
                  VoiceReplySession current = VoiceReplyQueue.nextPending(job);
                  if (current == null) {
                     break;
                  }

                  // Marks the item in progress while it is sent; the finally block clears it on
                  // every outcome.
                  job.currentUploadId = current.id;
                  NotificationVoiceReplyUploadJob.showVoiceNotification(job, current, "Enviando áudio…", false);

                  try {
                     String sessionValue = NotificationHelper.readSessionValue(job);
                     // The session value is read again and its hash compared with the hash stored
                     // on the item. An item queued under another session fails as "Session
                     // changed" instead of uploading.
                     if (!VoiceReplyQueue.isSessionValid(job, current) || !VoiceReplyQueue.hashSession(sessionValue).equals(current.sessionHash)) {
                        throw new IOException("Session changed");
                     }

                     JSONObject response = job.uploadVoice(current, sessionValue, stopRequested);
                     // The server must report sent as true and an id of at least 1. A missing or
                     // false sent counts as a failure and goes to the catch.
                     if (!response.optBoolean("sent") || response.optLong("id") < 1L) {
                        throw new IOException("Unconfirmed upload");
                     }

                     // Under the lock, the reply is appended and dequeued only if the item is still
                     // queued with a valid session. This keeps a removed item from being posted; a
                     // stop after the server confirmed still records the sent reply.
                     synchronized (BrasilMessagingService.class) {
                        if (VoiceReplyQueue.isQueued(job, current) && VoiceReplyQueue.isSessionValid(job, current)) {
                           BrasilMessagingService.appendSelfReply(job, current.conversationId, current.generation, sessionValue, current.lastId, response.getLong("id"), "Mensagem de voz", current.filePath);
                           VoiceReplyQueue.remove(job, current.id);
                           NotificationVoiceReplyUploadJob.cancelNotification(job, current.id);
                        }
                     }
                  } catch (Exception e) {
                     // Any exception here, including one after the server confirmed, marks the
                     // item failed. If the marked item comes back with a valid session, its
                     // notification is updated; otherwise the upload is cancelled.
                     VoiceReplySession retry = VoiceReplyQueue.markFailed(job, current.id);
                     if (retry != null && VoiceReplyQueue.isSessionValid(job, retry)) {
                        NotificationVoiceReplyUploadJob.updateVoiceNotification(job, retry);
                     } else {
                        NotificationVoiceReplyUploadJob.cancelUpload(job, current.id);
                     }
                  } finally {
                     job.currentUploadId = null;
                  }
               }
            } catch (Exception e) {
               // a failed run still finishes the job below
            } finally {
               (new Handler(Looper.getMainLooper())).post(new VoiceReplyUploadTask(job, stopRequested, params, 1));
            }
            break;
         }
         default:
            // When posted from phase 0, this runs on the main looper's thread.
            NotificationVoiceReplyUploadJob.finishUploadJob(this.job, this.stopRequested, this.params);
      }
   }
}
