/*
 * Plays a received voice message from its notification as a foreground media service. An intent
 * names a conversation, generation and message id; the message is looked up in the stored rooms
 * and downloaded on a background thread into a cache file. Playback is driven through a
 * MediaSession and an ongoing notification whose back, play/pause and stop buttons come back as
 * intents to onStartCommand. A volatile request counter ties each download and session callback to
 * the request that started it, and reset bumps it so work from an older request is treated as
 * cancelled. Player, session, focus and notification state are instance fields that reset releases
 * together.
 */
package br.com.velmevik.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.AudioFocusListener;
import unnamed.AudioPlayer;
import unnamed.AudioPreparer;
import unnamed.AvatarLoader;
import unnamed.ConnectionConfigurer;
import unnamed.ForegroundCompat;
import unnamed.MediaSessionCallback;
import unnamed.PlayerHolder;
import unnamed.ProgressTicker;
import unnamed.ReactTask;
import unnamed.NotificationHelper;
import unnamed.TempAudioFilter;

/**
 * Only one message is handled at a time, and there is no binding. Starting a different message
 * always goes through reset first, so the fields below never mix two messages.
 */
public final class NotificationAudioService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points here, so the static
     * stopPlayback can reach the running service from any thread.
     */
    public static volatile NotificationAudioService instance;

    public static final int NOTIFICATION_ID = 7301;
    /**
     * Used for the progress ticker, the audio focus listener and posting work back from
     * stopPlayback.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so queued preparation tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs the download time limit scheduled in fetchAudioFile.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final ProgressTicker progressTicker = new ProgressTicker(16, this);

    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public PlayerHolder playerSession;
    public MediaSession mediaSession;
    public Bitmap avatar;
    public File tempAudioFile;
    public String conversation;
    public String generation;
    public String senderName;
    public String senderAvatar;
    public String token;
    public long messageId;
    public long startedAt;
    public long pausedAt;
    /**
     * Request counter, read from the executor thread; an in-flight task compares its captured
     * value against it to learn whether it was superseded.
     */
    public volatile int requestGeneration;
    /**
     * The connection of the download in progress, kept so reset and stopPlayback can disconnect it
     * from another thread and unblock a read.
     */
    public volatile HttpURLConnection activeConnection;
    /**
     * True from the start of a new play request until preparation finishes; pause, seekTo and play
     * do nothing while it is set, and getPosition and getDuration report 0.
     */
    public boolean loading;
    /**
     * Tracks whether startForeground succeeded, so teardown removes foreground state only once and
     * refreshPlayback posts nothing before it.
     */
    public boolean foreground;
    /**
     * Set first in onDestroy so teardown skips stopSelf and isMessageAvailable turns false for any
     * late callback.
     */
    public boolean destroyed;

    /**
     * Stops playback from outside the service. It works when no instance exists, and it still
     * clears the notification and the cached audio files.
     */
    public static void stopPlayback(Context context) {
        NotificationAudioService service = instance;
        if (service != null) {
            // Bumping the counter and disconnecting right away cancels a running download without
            // waiting for the main thread; the rest of the cleanup is posted to the main handler.
            service.requestGeneration += 1;
            final HttpURLConnection connection = service.activeConnection;
            if (connection != null) {
                connection.disconnect();
            }
            service.mainHandler.post(new ReactTask(19, service));
        }
        context.stopService(new Intent(context, NotificationAudioService.class));
        context.getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        clearCache(context);
    }

    /**
     * Deletes every file in the cache directory that TempAudioFilter accepts; a null listing, as
     * when the directory can't be read, leaves nothing to do.
     */
    public static void clearCache(Context context) {
        File cacheDir = context.getCacheDir();
        File[] files = cacheDir.listFiles(new TempAudioFilter());
        if (files == null) return;
        for (File item : files) item.delete();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Removes audio files left behind by an earlier run before any new download starts.
        clearCache(this);
        audioManager = getSystemService(AudioManager.class);
        createChannel(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent means the system restarted the service with nothing to deliver; the
        // service stops only if nothing is playing or loading.
        if (intent == null) {
            if (playerSession == null && !loading) stopSelf(startId);
            return START_NOT_STICKY;
        }

        final String nextConversation = intent.getStringExtra("conversation");
        final String nextGeneration = intent.getStringExtra("generation");
        final String action = intent.getAction();
        final long nextMessage = intent.getLongExtra("message", 0L);
        final String nextToken = NotificationHelper.readSessionValue(this);
        // Null when the ids are invalid, the reply check fails, or no matching incoming audio
        // message exists. Any such intent is dropped, and the service stops if idle.
        final JSONObject message = findAudioMessage(this, nextConversation, nextGeneration, nextMessage, nextToken);
        if (message == null) {
            if (playerSession == null && !loading) stopSelf(startId);
            return START_NOT_STICKY;
        }

        // The conversation and generation can't be null here, because findAudioMessage rejects
        // null values, so calling equals on them is safe.
        final boolean sameMessage = nextConversation.equals(conversation)
            && nextGeneration.equals(generation)
            && nextMessage == messageId
            && nextToken.equals(token);
        if ("audio-play".equals(action)) {
            if (sameMessage) {
                // A message that is still loading is left alone
                if (!loading) play();
                // Tapping play again for the message already loaded resumes it rather than
                // downloading it again.
                return START_NOT_STICKY;
            }
            // A different message replaces the current one completely; reset releases the old
            // player, session, file and avatar before the new ids are stored.
            reset();
            conversation = nextConversation;
            generation = nextGeneration;
            messageId = nextMessage;
            token = nextToken;
            senderName = message.optString("sender", "Mensagem de voz");
            senderAvatar = message.optString("senderAvatar");
            if (senderAvatar.isEmpty()) {
                JSONObject meta = BrasilMessagingService.loadRooms(this).optJSONObject(conversation);
                // Falls back to the room's avatar only for one-to-one rooms; a group room's
                // picture does not stand for the sender.
                if (meta != null && !meta.optBoolean("group")) senderAvatar = BrasilMessagingService.getRoomAvatar(meta);
            }
            avatar = AvatarLoader.createCircularAvatar(this, conversation, senderName, senderAvatar);
            loading = true;
            startedAt = SystemClock.elapsedRealtime();
            // This value is passed to both the session callback and the preparer, so they can tell
            // later whether this request is still the current one.
            final int requestGeneration = this.requestGeneration + 1;
            this.requestGeneration = requestGeneration;
            try {
                mediaSession = new MediaSession(this, "ConnectVoiceMessage");
                mediaSession.setCallback(new MediaSessionCallback(this, requestGeneration));
                mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
                // The duration is not known yet, so the metadata is published without one.
                updateMetadata(0L);
                mediaSession.setPlaybackState(
                    new PlaybackState.Builder()
                        .setActions(PlaybackState.ACTION_STOP)
                        .setState(PlaybackState.STATE_BUFFERING, 0L, 0f)
                        .build()
                );
                // The first notification shows the loading state with no progress bar, and the
                // service must go foreground with it before the download starts.
                Notification notification = buildNotification(this, conversation, generation, messageId, senderName, avatar, true, false, 0L, 0L);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundCompat.startForeground(this, notification);
                } else {
                    startForeground(NOTIFICATION_ID, notification);
                }
                foreground = true;
                refreshPlayback();
                // The progress ticker is first posted one second after the start; reset removes
                // it.
                mainHandler.postDelayed(progressTicker, 1000L);
                executor.execute(new AudioPreparer(this, requestGeneration, nextConversation, nextToken, nextMessage));
            } catch (Exception error) {
                // Any failure while setting up the session or going foreground records the error
                // text on the conversation and tears everything down.
                fail("Não foi possível iniciar o reprodutor de áudio.");
            }
        } else if (sameMessage) {
            // Control actions apply only to the message currently loaded; a stale button from an
            // older notification for another message falls through and is ignored.
            if ("audio-stop".equals(action)) teardown();
            else if ("audio-pause".equals(action)) pause();
            else if ("audio-back".equals(action)) seekTo(getPosition() - 10_000L);
            else if ("audio-forward".equals(action)) seekTo(getPosition() + 10_000L);
        } else if (playerSession == null && !loading) {
            // An action for another message while idle ends the service instead of leaving it
            // running with nothing to do.
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        // teardown runs with destroyed already true, so it does not call stopSelf again during
        // destruction.
        teardown();
        // shutdownNow interrupts a running preparation task; any later result is also rejected
        // because reset bumped the counter.
        executor.shutdownNow();
        scheduler.shutdownNow();
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * A task's work counts only while its captured counter still matches and the message still
     * passes findAudioMessage with the stored ids and token.
     */
    public final boolean isCurrentRequest(int requestGeneration) {
        return requestGeneration == this.requestGeneration && isMessageAvailable();
    }

    public final boolean isMessageAvailable() {
        // Looks the message up again on every call, so a message that was removed or a token that
        // is no longer allowed stops playback controls.
        return !destroyed && token != null && findAudioMessage(this, conversation, generation, messageId, token) != null;
    }

    /**
     * Runs on the executor. It returns null right away if the request was already superseded;
     * otherwise it returns a complete file or throws, and it deletes the partial file on any
     * failure.
     */
    public final File fetchAudioFile(int requestGeneration, String nextConversation, String nextToken, long nextMessage) throws IOException, JSONException {
        if (requestGeneration != this.requestGeneration) {
            AppLog.error("Audio cancelled");
            return null;
        }
        File output = File.createTempFile("notification-voice-", ".audio", getCacheDir());
        HttpURLConnection connection = null;
        Future<?> abort = null;
        try {
            connection = (HttpURLConnection) new URL("https://service.example/api/native-push/preview-audio").openConnection();
            activeConnection = connection;
            // Hard limit for the whole download
            abort = scheduler.schedule(new ReactTask(10, connection), 30, TimeUnit.SECONDS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Redirects are not followed, so any 3xx answer fails the status check below.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Origin", "https://service.example");
            ConnectionConfigurer.configure(connection);
            connection.setRequestProperty("Content-Type", "application/json");
            byte[] payload = new JSONObject()
                .put("token", nextToken)
                .put("conversation", nextConversation)
                .put("id", nextMessage)
                .toString()
                .getBytes(StandardCharsets.UTF_8);
            // A fixed length lets the body be streamed with a Content-Length header instead of
            // chunked encoding.
            connection.setFixedLengthStreamingMode(payload.length);
            try (java.io.OutputStream request = connection.getOutputStream()) {
                request.write(payload);
            }
            int status = connection.getResponseCode();
            // The response must be 200 with an audio content type, must declare no more than
            // 20971520 bytes, and the request must still be current; any other case throws and
            // deletes the file.
            String contentType = connection.getContentType();
            // Audio files are limited to 20 MB
            if (status != 200 || contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("audio/")
                || connection.getContentLengthLong() > 20971520
                || requestGeneration != this.requestGeneration) throw new IOException("Audio unavailable");
            try (InputStream response = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(output)) {
                byte[] chunk = new byte[16384];
                int read;
                int total = 0;
                while ((read = response.read(chunk)) != -1) {
                    total += read;
                    // The total is checked before each write, so a chunk that would pass the limit
                    // is never written. For example, 20971000 bytes read so far plus a 16384-byte
                    // chunk gives 20987384, and it throws. A counter bump from reset also stops
                    // the loop between chunks.
                    if (total > 20971520 || requestGeneration != this.requestGeneration) throw new IOException("Audio cancelled");
                    out.write(chunk, 0, read);
                }
                // An empty body is rejected. When the server declared a length, the count must
                // match it exactly; an unknown length of -1 skips that check.
                if (total == 0 || (connection.getContentLengthLong() > 0 && total != connection.getContentLengthLong())) throw new IOException("Incomplete audio");
            }
            return output;
        } catch (Exception error) {
            output.delete();
            // Only IOException and JSONException can reach here as checked exceptions, so
            // rethrowing the caught Exception still fits the declared throws clause.
            throw error;
        } finally {
            if (abort != null) abort.cancel(false);
            if (connection != null) connection.disconnect();
            // The field is cleared only if it still holds this connection, so a newer download's
            // connection is never cleared.
            if (activeConnection == connection) activeConnection = null;
        }
    }

    public final void play() {
        // Tapping play while loading, after reset, or after the message has gone does nothing.
        if (loading || playerSession == null || !isMessageAvailable()) return;
        try {
            // When the audio mode is not normal, as during a call, playback pauses instead of
            // starting.
            if (audioManager == null || audioManager.getMode() != AudioManager.MODE_NORMAL) {
                pause();
                return;
            }
            // Focus is requested once per playing stretch; pause and reset abandon it and set it
            // to null, so the next play asks again.
            if (focusRequest == null) {
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setOnAudioFocusChangeListener(new AudioFocusListener(2, this), mainHandler)
                    .build();
                if (audioManager.requestAudioFocus(focusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // A denied request leaves no stored request, and the player is paused rather
                    // than started without focus.
                    focusRequest = null;
                    pause();
                    return;
                }
            }
            playerSession.player.setPlayWhenReady(true);
            // Zero means not paused; pause records the time only when this is zero.
            pausedAt = 0L;
            refreshPlayback();
        } catch (Exception error) {
            fail("Não foi possível reproduzir o áudio.");
        }
    }

    public final void pause() {
        if (playerSession == null || loading) return;
        try {
            // isPrepared is set to true by reset just before the player is released, so the player
            // is only called while the flag is false.
            if (!playerSession.isPrepared) playerSession.player.setPlayWhenReady(false);
        } catch (Exception ignored) {
        }
        if (focusRequest != null && audioManager != null) {
            try {
                audioManager.abandonAudioFocusRequest(focusRequest);
            } catch (Exception ignored) {
            }
            focusRequest = null;
        }
        // Repeated pauses keep the first pause time instead of moving it forward.
        if (pausedAt == 0L) pausedAt = SystemClock.elapsedRealtime();
        refreshPlayback();
    }

    public final void seekTo(long position) {
        if (playerSession == null || loading || !isMessageAvailable()) return;
        try {
            long duration = Math.max(0L, getDuration());
            // The target is clamped to the range 0 to duration. With a 60000 ms message, the
            // forward button at 55000 asks for 65000 and seeks to 60000, and the back button at
            // 4000 asks for -6000 and seeks to 0. An unknown duration reads as 0, so any seek goes
            // to the start.
            long target = Math.max(0L, Math.min(position, duration));
            if (!playerSession.isPrepared && playerSession.player.isSeekable()) {
                playerSession.player.seekTo(Math.max(0L, target));
            }
            refreshPlayback();
        } catch (Exception ignored) {
        }
    }

    /**
     * Ends the current message and, unless the service is already being destroyed, the service
     * itself.
     */
    public final void teardown() {
        reset();
        if (foreground) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            foreground = false;
        }
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        if (!destroyed) stopSelf();
    }

    public final void reset() {
        // Bumping the counter first means a download or callback that is still in flight sees a
        // stale value from now on.
        requestGeneration += 1;
        final HttpURLConnection connection = activeConnection;
        if (connection != null) connection.disconnect();
        activeConnection = null;
        mainHandler.removeCallbacks(progressTicker);
        loading = false;
        pausedAt = 0L;
        startedAt = 0L;
        PlayerHolder oldPlayer = playerSession;
        playerSession = null;
        if (oldPlayer != null) {
            try {
                if (!oldPlayer.isPrepared) {
                    // The flag is set before release, so a second reset or a late pause or seek
                    // never touches a released player.
                    oldPlayer.isPrepared = true;
                    oldPlayer.player.release();
                }
            } catch (Exception ignored) {
            }
        }
        if (focusRequest != null && audioManager != null) {
            try { audioManager.abandonAudioFocusRequest(focusRequest); } catch (Exception ignored) {}
            focusRequest = null;
        }
        if (mediaSession != null) {
            // The stopped state with no actions is published before release, so media controllers
            // drop their buttons for this session.
            try { mediaSession.setPlaybackState(new PlaybackState.Builder().setActions(0).setState(PlaybackState.STATE_STOPPED, 0L, 0f).build()); } catch (Exception ignored) {}
            try { mediaSession.setMetadata(null); } catch (Exception ignored) {}
            try { mediaSession.setActive(false); } catch (Exception ignored) {}
            try { mediaSession.release(); } catch (Exception ignored) {}
            mediaSession = null;
        }
        if (tempAudioFile != null) {
            tempAudioFile.delete();
            tempAudioFile = null;
        }
        if (avatar != null) {
            // The bitmap is recycled because it is owned here, being created per message in
            // onStartCommand.
            avatar.recycle();
            avatar = null;
        }
    }

    public final void updateMetadata(long duration) {
        if (mediaSession == null) return;
        MediaMetadata.Builder metadata = new MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, senderName)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Mensagem de voz · Connect");
        // Zero means unknown, so the duration key is left out instead of showing a zero length.
        if (duration > 0) metadata.putLong(MediaMetadata.METADATA_KEY_DURATION, duration);
        if (avatar != null) metadata.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, avatar);
        mediaSession.setMetadata(metadata.build());
    }

    public final void refreshPlayback() {
        // Nothing is published before the service is in the foreground, so no notification is
        // posted without foreground state.
        if (mediaSession == null || !foreground) return;
        boolean playing = false;
        // Any error from the player counts as not playing.
        try { playing = playerSession != null && !loading && !playerSession.isPrepared && playerSession.player.isPlaying(); } catch (Exception ignored) {}
        long position = getPosition();
        long duration = getDuration();
        // Seek, fast-forward and rewind are offered only while a prepared player is seekable. The
        // state is buffering while loading, otherwise playing or paused, with speed 1 only while
        // playing.
        mediaSession.setPlaybackState(
            new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_STOP
                    | (playerSession != null && !loading && !playerSession.isPrepared && playerSession.player.isSeekable()
                        ? PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_FAST_FORWARD | PlaybackState.ACTION_REWIND : 0))
                .setState(loading ? PlaybackState.STATE_BUFFERING : playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, position, playing ? 1f : 0f)
                .build()
        );
        // The session is active only while audio actually plays, so paused audio does not hold
        // media buttons.
        mediaSession.setActive(playing);
        // Each refresh reposts the notification under the same id, which updates the time text,
        // the progress bar and the play/pause button.
        getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification(this, conversation, generation, messageId, senderName, avatar, loading, playing, position, duration));
    }

    public final long getPosition() {
        // Negative positions read as 0, and errors or the loading state also give 0.
        try { return playerSession == null || loading ? 0 : Math.max(0, playerSession.player.getCurrentPosition()); } catch (Exception ignored) { return 0; }
    }

    public final long getDuration() {
        try {
            if (playerSession == null || loading) return 0;
            long duration = playerSession.player.getDuration();
            // An unset duration from the player maps to 0, which hides the duration in the
            // metadata and in the notification.
            return duration == AudioPlayer.TIME_UNSET ? 0 : Math.max(0, duration);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public final void fail(String reason) {
        // The error text is stored on the conversation only while the message is still valid, and
        // teardown runs in every case.
        if (isMessageAvailable()) BrasilMessagingService.setReplyError(this, conversation, generation, token, reason);
        teardown();
    }

    public static void createChannel(NotificationAudioService service) {
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // Created only if absent, so repeated calls from buildNotification are cheap and leave a
        // user's changes to the channel alone.
        if (manager.getNotificationChannel("connect-audio-playback-v1") == null) {
            NotificationChannel channel = new NotificationChannel("connect-audio-playback-v1", "Reprodutor de mensagens de voz", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Ouvir, pausar e avançar áudios sem abrir a conversa.");
            // With low importance and no sound, the frequent notification updates stay silent.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * The data URI carries the ids and the action, so PendingIntents built with the same request
     * code stay distinct for each message and button.
     */
    public static Intent buildIntent(long messageId, Context context, String nextConversation, String nextGeneration, String action) {
        return new Intent(context, NotificationAudioService.class)
            .setAction(action)
            .setData(Uri.parse("connect://notification-audio/" + Uri.encode(nextConversation) + "/" + Uri.encode(nextGeneration) + "/" + messageId + "/" + action))
            .putExtra("conversation", nextConversation)
            .putExtra("generation", nextGeneration)
            .putExtra("message", messageId);
    }

    public static Notification buildNotification(NotificationAudioService service, String nextConversation, String nextGeneration, long nextMessage, String title, Bitmap avatar, boolean loading, boolean playing, long position, long duration) {
        createChannel(service);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that matches.
        final int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent back = PendingIntent.getService(service, 0, buildIntent(nextMessage, service, nextConversation, nextGeneration, "audio-back"), flags);
        // The middle button sends pause while playing and play otherwise, matching the icon and
        // label chosen below.
        PendingIntent play = PendingIntent.getService(service, 0, buildIntent(nextMessage, service, nextConversation, nextGeneration, playing ? "audio-pause" : "audio-play"), flags);
        PendingIntent stop = PendingIntent.getService(service, 0, buildIntent(nextMessage, service, nextConversation, nextGeneration, "audio-stop"), flags);
        // On a secure lock screen the private notification is replaced by this one, which hides
        // the sender name.
        Notification publicVersion = new Notification.Builder(service, "connect-audio-playback-v1")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Connect")
            .setContentText("Mensagem de voz")
            .build();
        Notification.Builder builder = new Notification.Builder(service, "connect-audio-playback-v1")
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(0xFF6342ED)
            .setContentTitle(title)
            .setContentText(loading ? "Carregando mensagem de voz…" : "Mensagem de voz · " + formatTime(position) + (duration > 0 ? " / " + formatTime(duration) : ""))
            .setSubText("Connect")
            .setLargeIcon(avatar)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setVisibility(Notification.VISIBILITY_PRIVATE)
            .setPublicVersion(publicVersion)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setOngoing(loading || playing)
            .setDeleteIntent(stop)
            .addAction(new Notification.Action.Builder(Icon.createWithResource(service, R.drawable.ic_notification_audio_back), "Voltar 10 segundos", back).build())
            .addAction(new Notification.Action.Builder(Icon.createWithResource(service, playing ? R.drawable.ic_notification_audio_pause : R.drawable.ic_notification_audio_play), playing ? "Pausar" : "Reproduzir", play).build())
            .addAction(new Notification.Action.Builder(Icon.createWithResource(service, R.drawable.ic_notification_audio_stop), "Fechar reprodutor", stop).build());
        // The progress bar needs int values: the duration is capped at Integer.MAX_VALUE, and the
        // position is kept between 0 and the duration. For example, duration 60000 and position
        // 61000 give a bar of 60000 out of 60000.
        if (!loading && duration > 0) {
            int safeDuration = (int) Math.min(Integer.MAX_VALUE, duration);
            int safePosition = (int) Math.min(safeDuration, Math.max(0, position));
            builder.setProgress(safeDuration, safePosition, false);
        }
        return builder.build();
    }

    public static JSONObject findAudioMessage(NotificationAudioService service, String conversation, String generation, long messageId, String token) {
        synchronized (BrasilMessagingService.class) {
            // The ids are checked before the rooms are read. The conversation must be 1 to 80
            // letters, digits or hyphens, the generation must be non-empty, the id must be
            // positive, and BrasilMessagingService.isReplyAllowed must accept the token. All of it
            // runs while holding the BrasilMessagingService class lock.
            if (conversation == null || !conversation.matches("[a-zA-Z0-9-]{1,80}") || generation == null || generation.isEmpty() || messageId <= 0 || !BrasilMessagingService.isReplyAllowed(service, conversation, generation, token)) return null;
            final JSONObject conversationData = BrasilMessagingService.loadRooms(service).optJSONObject(conversation);
            final JSONArray messages = conversationData == null ? null : conversationData.optJSONArray("messages");
            if (messages == null) return null;
            for (int index = 0; index < messages.length(); index += 1) {
                final JSONObject item = messages.optJSONObject(index);
                // Only an incoming audio message counts; the first entry with this id that is not
                // self-sent and has the audio flag is returned.
                if (item == null || item.optLong("id") != messageId || item.optBoolean("self") || !item.optBoolean("audio")) {
                    continue;
                }
                return item;
            }
            return null;
        }
    }

    public static String formatTime(long milliseconds) {
        // Negative input reads as zero. For example, 125000 ms gives 125 seconds and formats as
        // "2:05".
        long seconds = Math.max(0, milliseconds) / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
