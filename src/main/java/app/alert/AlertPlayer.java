/*
 * Rings an alert through a looping MediaPlayer sound, a repeating vibration and French
 * text-to-speech, all bounded by a timeout that calls stop(). play() first calls stop(), which
 * bumps generation, clears every callback on the main handler and releases the player, vibration,
 * speech engine, audio focus and wake lock. Each listener and task carries the generation it was
 * made for and does nothing once that generation is stale. Sound falls back through a list of
 * URIs. Speech pauses the sound and resumes it when the utterance ends or fails.
 */
package app.alert;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import fr.tellezo.ding.domain.model.SoundChoice;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Son, synthèse vocale et vibration d'une alerte.
 */
public final class AlertPlayer {
    public final Context context;
    /**
     * Main-looper handler for ringTimeout, delayed speech and TTS results. stop() empties it with
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler;
    public final AudioManager audioManager;
    public final PowerManager powerManager;
    // Vibreur, obtenu paresseusement.
    public final Lazy<Vibrator> vibrator;

    // Générations : chaque stop() invalide les callbacks en vol
    // (preparedListener, erreur MediaPlayer, et les callbacks du handler principal).
    public int generation;

    public final AudioAttributes audioAttributes;
    // Ends the ring after the request's ring length.
    public final Runnable ringTimeout;

    public AudioFocusRequest audioFocusRequest;
    public MediaPlayer mediaPlayer;
    public PowerManager.WakeLock wakeLock;

    public TextToSpeech tts;
    public boolean ttsReady;
    /**
     * stop() does not reset ttsFailed. After a failed init has left no engine, later alerts skip
     * speech and only resume the sound.
     */
    public boolean ttsFailed;
    public String pendingText;
    /**
     * Set while speech has paused the sound. While it is set, PreparedListener does not start a
     * freshly prepared player; resumePlayback and stop clear it.
     */
    public boolean paused;

    public AlertRequest currentRequest;

    public AlertPlayer(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.audioManager = this.context.getSystemService(AudioManager.class);

        this.powerManager = this.context.getSystemService(PowerManager.class);

        this.audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();

        this.ringTimeout = this::stop;

        this.vibrator = LazyKt.lazy(this::findVibrator);
    }

    private Vibrator findVibrator() {
        if (Build.VERSION.SDK_INT >= 31) {
            VibratorManager manager = context.getSystemService(VibratorManager.class);
            return manager == null ? null : manager.getDefaultVibrator();
        }
        return context.getSystemService(Vibrator.class);
    }

    /**
     * Rings one step alert: sound with its fallbacks, vibration and the spoken label, for
     * request.ringSeconds. A new alert or stop() ends the previous one.
     */
    public void play(AlertRequest request) {
        stop();
        // Captured after stop() so that it identifies this alert; the tasks and listeners created
        // below carry it.
        int generation = this.generation;
        currentRequest = request;
        // Example: ringSeconds = 30 gives 30000 ms, and the wake lock below is held for 31000 ms,
        // one second past the timeout.
        long ringMs = request.ringSeconds * 1000L;
        try {
            PowerManager.WakeLock wake = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ding:alert");
            wake.acquire(ringMs + 1000L);
            wakeLock = wake;
        } catch (Throwable t) {
            // A wake-lock failure is only logged, and the alert rings without it.
            Log.w("AlertPlayer", "Wake lock impossible", t);
        }
        AudioFocusRequest focus = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(new NoOpFocusListener())
                .build();
        // The focus result is not checked and the listener ignores focus changes, so the sound
        // plays either way.
        audioManager.requestAudioFocus(focus);
        audioFocusRequest = focus;
        Vibrator vib = vibrator.getValue();
        if (request.vibrate && vib != null) {
            // Waveform timings alternate off and on: 0 ms off, 600 ms on, 400 ms off. The pattern
            // repeats from index 0 until stop() cancels it.
            vib.vibrate(VibrationEffect.createWaveform(new long[]{0, 600, 400}, 0), audioAttributes);
        }
        // With Silent, no player is created and speech starts at once. Otherwise speech waits 2000
        // ms so the sound is heard first.
        boolean silent = request.sound instanceof SoundChoice.Silent;
        if (!silent) playUri(request.sound, generation, 0, soundUris(request.sound));
        if (request.announce && request.text != null) {
            if (silent) {
                playText(request.text, generation);
            } else {
                // The sound is heard first, then paused while the label is spoken.
                handler.postDelayed(new PlaybackTask(generation, this, request.text, 1), 2000L);
            }
        }
        handler.postDelayed(ringTimeout, ringMs);
    }

    /** The chosen sound first, then the device's alarm, notification and ringtone sounds. */
    private List<Uri> soundUris(SoundChoice sound) {
        // Example: a Custom choice with all three defaults present yields four URIs. A null
        // default is skipped, so the list can be empty, and playUri then plays nothing.
        List<Uri> uris = new ArrayList<>();
        if (sound instanceof SoundChoice.Custom) uris.add(Uri.parse(((SoundChoice.Custom) sound).getUri()));
        for (int type : new int[]{RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE}) {
            Uri uri = RingtoneManager.getDefaultUri(type);
            if (uri != null) uris.add(uri);
        }
        return uris;
    }

    public void speak(String text, int generation) {
        TextToSpeech tts = this.tts;
        if (tts != null) {
            // Example: generation 3 gives the tag ding-3. With no engine, nothing is spoken and
            // onPlaybackFinished is not called.
            String tag = "ding-" + generation;
            // speak returns SUCCESS once the text is queued. Any other result counts as finished, so
            // the paused sound resumes. Flush mode drops older utterances.
            if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, tag) != TextToSpeech.SUCCESS) {
                onPlaybackFinished(generation);
            }
        }
    }

    // Fin de la synthèse vocale : reprend le son et, pour un son silencieux avec
    // annonce demandée, relit le texte 15 s plus tard.
    public void onPlaybackFinished(int generation) {
        // Stale finishes are dropped. For a Silent alert with announce and text, the reposted
        // kind-0 task calls playText again. This repeats the speech 15 s after each utterance
        // until stop() clears the handler. Other alerts speak once.
        if (generation == this.generation) {
            resumePlayback(generation);
            AlertRequest request = this.currentRequest;
            if (request == null) return;

            String text = request.text;
            if (!(request.sound instanceof SoundChoice.Silent) || !request.announce || text == null) return;

            PlaybackTask task = new PlaybackTask(generation, this, text, 0);
            handler.postDelayed(task, /*delayMillis*/15000L);
        }
    }

    public void resumePlayback(int generation) {
        if (generation != this.generation) return;
        paused = false;
        // If the player is not prepared yet, a start() failure is swallowed. Because paused is now
        // false, PreparedListener starts the player once it is ready.
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.start();
            }
        } catch (Throwable t) {
            // The failure is ignored.
        }
    }

    public void playText(String text, int generation) {
        if (generation != this.generation) return;

        // Three cases. If init failed and no engine exists, only the sound resumes. If the engine
        // is ready, the text is spoken now. Otherwise the text is kept (a later call overwrites
        // it), and an engine is created if none exists, so SetLanguageTask speaks the text after
        // init.
        if (ttsFailed && tts == null) {
            resumePlayback(generation);
            return;
        }

        if (ttsReady) {
            speak(text, generation);
            return;
        }

        pendingText = text;
        if (tts == null) {
            ttsFailed = false;
            TtsInitListener listener = new TtsInitListener(generation, this);
            tts = new TextToSpeech(context, listener);
        }
    }

    public void playUri(SoundChoice choice, int generation, int index, List uris) {
        // Ends the fallback chain. A stale generation or an index past the list leaves the alert
        // without sound, while vibration and speech go on.
        if (generation != this.generation || index >= uris.size()) return;

        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(audioAttributes);
            player.setDataSource(context, (Uri) uris.get(index));
            player.setLooping(true);
            player.setOnPreparedListener(new PreparedListener(generation, this));
            PlaybackErrorListener errorListener = new PlaybackErrorListener(uris, index, this, choice, generation);
            player.setOnErrorListener(errorListener);
            // Stored before prepareAsync so that stop() can release a player that is still
            // preparing.
            mediaPlayer = player;
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("AlertPlayer", "Son illisible : " + uris.get(index), e);
            try {
                player.release();
            } catch (Throwable t) {
                // The failure is ignored.
            }
            // Synchronous failures, such as an unreadable data source, move to the next URI at
            // once. Asynchronous failures go through PlaybackErrorListener.
            if (mediaPlayer == player) mediaPlayer = null;
            playUri(choice, generation, index + 1, uris);
        }
    }

    public void stop() {
        generation++;
        // This also removes ringTimeout, so an early stop() leaves no pending timeout behind.
        handler.removeCallbacksAndMessages(null);
        currentRequest = null;
        paused = false;

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (Throwable t) {
                // The failure is ignored.
            }
            try {
                player.release();
            } catch (Throwable t) {
                // The failure is ignored.
            }
        }
        mediaPlayer = null;

        try {
            Vibrator vib = vibrator.getValue();
            if (vib != null) vib.cancel();
        } catch (Throwable t) {
            // The failure is ignored.
        }

        TextToSpeech tts = this.tts;
        if (tts != null) {
            try {
                tts.stop();
            } catch (Throwable t) {
                // The failure is ignored.
            }
            try {
                tts.shutdown();
            } catch (Throwable t) {
                // The failure is ignored.
            }
        }
        // The engine is shut down on every stop. The next alert's playText therefore builds a new
        // engine and waits for init again.
        this.tts = null;
        ttsReady = false;
        pendingText = null;

        AudioFocusRequest request = audioFocusRequest;
        if (request != null) {
            try {
                audioManager.abandonAudioFocusRequest(request);
            } catch (Throwable t) {
                // The failure is ignored.
            }
        }
        audioFocusRequest = null;

        PowerManager.WakeLock wake = wakeLock;
        if (wake != null) {
            try {
                if (wake.isHeld()) {
                    wake.release();
                }
            } catch (Throwable t) {
                // The failure is ignored.
            }
        }
        wakeLock = null;
    }
}
