/*
 * Tests for InspirationJob, which claims the day's message from the server and shows it as
 * notification 2303 on the "daily-inspiration" channel. It then acknowledges delivery. The
 * "daily-inspiration" preferences record its progress: "shown" holds the delivered day, "ack"
 * holds a day whose acknowledgement is still owed, "due" is set when the screen was off, and
 * "enabled" follows the server's answer. runJob runs one pass to completion and returns whether
 * the job asked to be retried.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import java.time.LocalDate;
import java.time.ZoneId;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class InspirationJobTest extends PushExtrasTestBase {
    /**
     * The day is taken in the America/Sao_Paulo zone because the server map is keyed by it and
     * "shown" must equal it. Another zone would give a different key near midnight.
     */
    static final String TODAY = LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString();

    /** Starts the job as the scheduler would and waits until it finishes; returns whether it asked for a retry. */
    boolean runJob() throws Exception {
        return runJob(InspirationJob.class);
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("daily-inspiration", 0);
    }

    @Test
    public void jobClaimsAndShowsTheDaysMessage() throws Exception {
        server.inspirations.put(TODAY, new JSONObject().put("title", "Bom dia").put("body", "Que hoje seja leve."));
        // false means the job finished without asking for a retry. After the run, "shown" holds
        // the day, "ack" is cleared once the ack request succeeded, and the ack endpoint was
        // called.
        assertFalse(runJob());
        Notification n = shown(null, 2303);
        assertEquals("Bom dia", title(n));
        assertEquals("daily-inspiration", n.getChannelId());
        assertEquals("inbox", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("conversation"));
        assertEquals(TODAY, prefs().getString("shown", ""));
        assertEquals("", prefs().getString("ack", ""));
        assertTrue(server.requests.contains("service.example/api/native-push/inspiration/ack"));

        // The next run hears the day was delivered and shows nothing new.
        manager.cancel(2303);
        assertFalse(runJob());
        assertNull(shown(null, 2303));
    }

    @Test
    public void awayUserGetsTheMessageAfterUnlocking() throws Exception {
        server.inspirations.put(TODAY, new JSONObject().put("title", "Bom dia").put("body", "x"));
        // With the screen off, the job skips showing and only records "due", so the message is not
        // posted while nobody is looking.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        assertFalse(runJob());
        assertNull(shown(null, 2303));
        assertTrue(prefs().getBoolean("due", false));

        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        // Unlocking (ACTION_USER_PRESENT) makes the app schedule the one-shot job under JOB_ID.
        // Running that job shows the message and clears "due".
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(InspirationJob.JOB_ID));
        assertFalse(runJob());
        assertEquals("Bom dia", title(shown(null, 2303)));
        assertFalse(prefs().getBoolean("due", true));
    }

    @Test
    public void disabledAnswerTurnsTheJobOff() throws Exception {
        // The periodic job is scheduled first so the test can prove that a disabled answer removes
        // it.
        InspirationJob.schedulePeriodicCheck(app);
        server.inspirationEnabled = false;
        assertFalse(runJob());
        assertFalse(prefs().getBoolean("enabled", true));
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob(InspirationJob.PERIODIC_JOB_ID));
        // Once "enabled" is false, onStartJob returns false even with null parameters, so the job
        // ends without doing any work.
        assertFalse(Robolectric.buildService(InspirationJob.class).create().get().onStartJob(null));
    }

    @Test
    public void failedClaimAsksForRetry() throws Exception {
        // With no accepted tokens the claim fails, and the job asks the scheduler to retry rather
        // than dropping the day.
        server.tokens.clear();
        assertTrue(runJob());
        assertNull(shown(null, 2303));
    }

    @Test
    public void pendingAckOfTodayIsResentWithoutClaiming() throws Exception {
        // A pending ack for today is resent and then cleared. The claim endpoint is never hit and
        // nothing is posted, since the message was shown earlier.
        prefs().edit().putString("ack", TODAY).commit();
        server.inspirations.put(TODAY, new JSONObject().put("title", "Bom dia").put("body", "x"));
        assertFalse(runJob());
        assertEquals("", prefs().getString("ack", ""));
        assertFalse(server.requests.contains("service.example/api/native-push/inspiration/claim"));
        assertNull(shown(null, 2303));
    }
}
