/*
 * Drives NotificationAudioService through its notification actions and through direct intents, and
 * checks the player notification at id 7301, the player state, audio focus, and the temp file.
 * ShadowMediaPlayer reports 12 seconds for every source, so the progress text can be checked
 * exactly. The player and started fields carry the service instance and the last intent from one
 * step to the next.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** "Ouvir áudio" on a conversation notification: NotificationAudioService loads, plays and is controlled. */
public class VoicePlaybackTest extends VoiceTestBase {
    /**
     * The service instance returned by the last start; started is the intent it was started with,
     * reused as a template for "audio-forward".
     */
    private NotificationAudioService player;
    private Intent started;

    @Before
    public void twelveSecondAudio() {
        // Every media source reports a 12000 ms duration, which is where the "/ 0:12" in the
        // progress text comes from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
    }

    /** Sends the action as the system does and runs the service with the intent it started. */
    private void press(Notification.Action action) throws Exception {
        // Sending the action only records a service start, so the test has to start the service
        // itself with that intent.
        action.actionIntent.send();
        start(shadowOf(app).getNextStartedService());
    }

    private void start(Intent intent) throws Exception {
        started = intent;
        player = services.start(intent);
    }

    private NotificationAudioService listen() throws Exception {
        press(action(shown("c1", 1), "Ouvir áudio"));
        return loaded();
    }

    /**
     * Copied into a local because the lambda needs an effectively final variable. The wait ends
     * once loading turns false.
     */
    private NotificationAudioService loaded() throws Exception {
        NotificationAudioService service = player;
        waitFor(() -> !service.loading);
        return service;
    }

    @Test
    public void listenPlaysAndControlsTheVoiceMessage() throws Exception {
        pushVoiceMessage();
        press(action(shown("c1", 1), "Ouvir áudio"));
        assertEquals("Carregando mensagem de voz…", text(shown(null, 7301)));
        NotificationAudioService service = loaded();
        Notification playing = shown(null, 7301);
        assertEquals("Ana", title(playing));
        assertEquals("Mensagem de voz · 0:00 / 0:12", text(playing));
        assertTrue(service.playerSession.player.isPlaying());
        File audio = service.tempAudioFile;
        // 2048 bytes, the same length as the media that pushVoiceMessage gives the server.
        assertEquals(2048, audio.length());

        // Seven seconds of main-looper time move both playback and the progress text to 0:07.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Mensagem de voz · 0:07 / 0:12", text(shown(null, 7301)));
        // Going back 10 seconds from 7000 ms would give -3000 ms, so the position clamps to 0.
        press(action(shown(null, 7301), "Voltar 10 segundos"));
        assertEquals(0, service.getPosition());
        assertEquals("Mensagem de voz · 0:00 / 0:12", text(shown(null, 7301)));
        // Robolectric has no media session service, so forward goes through the service's own intent.
        start(new Intent(started).setAction("audio-forward"));
        // Forward from 0 gives 10000 ms.
        assertEquals(10000, service.getPosition());

        press(action(shown(null, 7301), "Pausar"));
        assertFalse(service.playerSession.player.isPlaying());
        Notification paused = shown(null, 7301);
        assertEquals("Mensagem de voz · 0:10 / 0:12", text(paused));
        // Once paused, the notification is no longer ongoing, and audio focus has been abandoned.
        assertEquals(0, paused.flags & Notification.FLAG_ONGOING_EVENT);
        assertNotNull(shadowOf(app.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusRequest());
        start(new Intent(started).setAction("audio-forward"));
        // Forward from 10000 ms would give 22000 ms, so the position clamps to the 12000 ms
        // duration.
        assertEquals(12000, service.getPosition());

        press(action(shown(null, 7301), "Fechar reprodutor"));
        assertNull(shown(null, 7301));
        // Closing the player removes its notification, deletes the temp audio file, and stops the
        // service.
        assertFalse(audio.exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void focusLossPausesAndAGoneMessageStopsThePlayer() throws Exception {
        pushVoiceMessage();
        NotificationAudioService service = listen();
        // A transient focus loss must pause playback, and "Reproduzir" must resume it.
        shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener
            .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.playerSession.player.isPlaying());
        press(action(shown(null, 7301), "Reproduzir"));
        assertTrue(service.playerSession.player.isPlaying());

        // The conversation notification is swiped away: its room and message are gone.
        Intent dismiss = shadowOf(shown("c1", 1).deleteIntent).getSavedIntent();
        // The delete intent's saved intent is given straight to NotificationActionReceiver. One
        // second of idle then lets the service notice that its message is gone, clear its
        // playerSession, and stop.
        new NotificationActionReceiver().onReceive(app, dismiss);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(service.playerSession);
        assertNull(shown(null, 7301));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFailedDownloadShowsTheReasonOnTheConversation() throws Exception {
        // With no media on the server, the download fails: no player is created, no player
        // notification is shown, and the reason appears as the conversation notification's sub
        // text.
        pushVoiceMessage().media = null;
        NotificationAudioService service = listen();
        assertNull(service.playerSession);
        assertNull(shown(null, 7301));
        assertEquals("Não foi possível carregar o áudio.",
            String.valueOf(shown("c1", 1).extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
    }
}
