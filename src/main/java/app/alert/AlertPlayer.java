package app.alert;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.lambdas.ProviderLambda;
import app.tasks.DispatchTask;

import fr.tellezo.ding.domain.model.SoundChoice;

import java.util.List;

/**
 * Son, synthèse vocale et vibration d'une alerte.
 */
public final class AlertPlayer {
    public static final AlertPlayerCompanion Companion = new AlertPlayerCompanion();

    public final Context context;
    public final Handler handler;
    public final AudioManager audioManager;
    public final PowerManager powerManager;
    // Vibreur, obtenu paresseusement.
    public final h5.n_2 vibrator;

    // Générations : chaque stop() invalide les callbacks en vol
    // (preparedListener, erreur MediaPlayer, et les callbacks du handler principal).
    public int generation;

    public final AudioAttributes audioAttributes;
    public final DispatchTask dispatchTask;

    public AudioFocusRequest audioFocusRequest;
    public MediaPlayer mediaPlayer;
    public PowerManager.WakeLock wakeLock;

    public TextToSpeech tts;
    public boolean ttsReady;
    public boolean ttsFailed;
    public String pendingText;
    public boolean paused;

    public AlertRequest currentChoice;

    public AlertPlayer(Context context) {
        this.context = context.getApplicationContext();
        // Listeners post their results here, keeping callback work on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        AudioManager audioSvc = (AudioManager) this.context.getSystemService(AudioManager.class);
        this.audioManager = audioSvc;

        PowerManager powerSvc = (PowerManager) this.context.getSystemService(PowerManager.class);
        this.powerManager = powerSvc;

        this.audioAttributes = new AudioAttributes.Builder()
                .setUsage(/*alarm*/4).setContentType(/*sonification*/4).build();

        this.dispatchTask = new DispatchTask(12, this);

        this.vibrator = a.a_2.Z(new ProviderLambda(2, this));
    }

    public void speak(String text, int generation) {
        TextToSpeech tts = this.tts;
        if (tts != null) {
            // The tag is per generation, e.g. "ding-3".
            String tag = "ding-" + generation;
            // speak returns 0 once the text is queued. Any other result counts as finished, so the
            // paused sound resumes. Flush mode drops older utterances.
            if (0 != tts.speak(text, /*flush*/0, (Bundle) null, tag)) {
                onPlaybackFinished(generation);
            }
        }
    }

    // Fin de la synthèse vocale : reprend le son et, pour un son silencieux avec
    // annonce demandée, relit le texte 15 s plus tard.
    public void onPlaybackFinished(int generation) {
        if (generation == this.generation) {
            resumePlayback(generation);
            AlertRequest choice = this.currentChoice;
            if (choice == null) return;

            String text = choice.text;
            // The text repeats only for a Silent sound with announce and text set. Each finish
            // schedules the next reading, so it loops every 15 s until stop().
            if (!(choice.sound instanceof SoundChoice.Silent) || !choice.announce || text == null) return;

            PlaybackTask task = new PlaybackTask(generation, this, text, 0);
            handler.postDelayed(task, /*delayMillis*/15000L);
        }
    }

    public void resumePlayback(int generation) {
        if (generation != this.generation) return;
        // Cleared before start so that a later prepare is no longer held back.
        paused = false;
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.start();
            }
        } catch (Throwable t) {
            w5.a_2.A(t);
        }
    }

    public void playText(String text, int generation) {
        if (generation != this.generation) return;

        // Speech is given up here: the sound resumes instead of waiting for text.
        if (ttsFailed && tts == null) {
            resumePlayback(generation);
            return;
        }

        if (ttsReady) {
            speak(text, generation);
            return;
        }

        // The text is held until init completes. A second call before then replaces it, so only
        // the latest text is spoken.
        pendingText = text;
        // TtsInitListener carries the generation, so a stop() during init is detected.
        if (tts == null) {
            ttsFailed = false;
            TtsInitListener listener = new TtsInitListener(generation, this);
            TextToSpeech created = new TextToSpeech(context, listener);
            tts = created;
        }
    }

    public void playUri(SoundChoice choice, int generation, int index, List uris) {
        // This ends the fallback chain. With two URIs, indices 0 and 1 are tried, and index 2
        // returns.
        if (generation != this.generation || index >= uris.size()) return;

        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(audioAttributes);
            player.setDataSource(context, (Uri) uris.get(index));
            player.setLooping(true);
            player.setOnPreparedListener(new PreparedListener(generation, this));
            PlaybackErrorListener errorListener = new PlaybackErrorListener(uris, index, this, choice, generation);
            player.setOnErrorListener(errorListener);
            // Stored before prepareAsync so stop() can release a player that is still preparing.
            mediaPlayer = player;
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("AlertPlayer", "Son illisible : " + uris.get(index), e);
            try {
                player.release();
            } catch (Throwable t) {
                w5.a_2.A(t);
            }
            if (mediaPlayer == player) mediaPlayer = null;
            // Synchronous failures, such as an unreadable data source, fall through to the next
            // URI the same way.
            playUri(choice, generation, index + 1, uris);
        }
    }

    public void stop() {
        // Bumped first, so every listener and task holding the old value becomes a no-op. Removing
        // callbacks also cancels the 15 s repeat.
        generation++;
        handler.removeCallbacksAndMessages((Object) null);
        currentChoice = null;
        paused = false;

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            // Each release step has its own try, so one failure never skips the rest.
            try {
                player.stop();
            } catch (Throwable t) {
                w5.a_2.A(t);
            }
            try {
                player.release();
            } catch (Throwable t) {
                w5.a_2.A(t);
            }
        }
        mediaPlayer = null;

        try {
            Vibrator vib = (Vibrator) vibrator.getValue();
            if (vib != null) vib.cancel();
        } catch (Throwable t) {
            w5.a_2.A(t);
        }

        TextToSpeech tts = this.tts;
        if (tts != null) {
            try {
                tts.stop();
            } catch (Throwable t) {
                w5.a_2.A(t);
            }
            try {
                tts.shutdown();
            } catch (Throwable t) {
                w5.a_2.A(t);
            }
        }
        // Nulled so the next playText creates a new engine.
        this.tts = null;
        ttsReady = false;
        pendingText = null;

        AudioFocusRequest request = audioFocusRequest;
        if (request != null) {
            try {
                audioManager.abandonAudioFocusRequest(request);
            } catch (Throwable t) {
                w5.a_2.A(t);
            }
        }
        audioFocusRequest = null;

        PowerManager.WakeLock wake = wakeLock;
        if (wake != null) {
            try {
                // Releasing an unheld wake lock throws, hence the isHeld check.
                boolean isHeld = wake.isHeld();
                if (isHeld) {
                    wake.release();
                }
            } catch (Throwable t) {
                w5.a_2.A(t);
            }
        }
        wakeLock = null;
    }
}
