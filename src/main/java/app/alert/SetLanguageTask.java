/*
 * Finishes speech-engine setup on the main handler. It checks the init status and French language
 * support, then installs the alarm audio attributes and an UtteranceListener. Finally it marks the
 * engine ready and speaks any pending text.
 */
package app.alert;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/** Suite de l'init TTS, dispatchée sur le handler principal. */
public final class SetLanguageTask implements Runnable {
    public final int generation;
    public final AlertPlayer player;
    public final int status;

    public SetLanguageTask(int generation, int status, AlertPlayer player) {
        this.generation = generation;
        this.player = player;
        this.status = status;
    }

    @Override
    public void run() {
        AlertPlayer p = player;
        // A stale task returns without touching p.tts, which by then is null or belongs to a newer
        // alert.
        if (generation != p.generation) return;
        TextToSpeech tts = p.tts;
        // A status other than SUCCESS means init failed. Marking it failed and resuming the sound keeps the
        // alert from staying paused.
        if (status != TextToSpeech.SUCCESS || tts == null) {
            Log.w("AlertPlayer", "TTS indisponible (status=" + status + ")");
            p.ttsFailed = true;
            p.pendingText = null;
            p.resumePlayback(generation);
            return;
        }

        int langResult = tts.setLanguage(Locale.FRENCH);
        // Missing language data or an unsupported language takes the same failure path as a failed
        // init.
        if (langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.w("AlertPlayer", "TTS indisponible (status=" + status + ")");
            p.ttsFailed = true;
            p.pendingText = null;
            p.resumePlayback(generation);
            return;
        }

        tts.setAudioAttributes(p.audioAttributes);
        tts.setOnUtteranceProgressListener(new UtteranceListener(generation, p));
        p.ttsReady = true;
        String queued = p.pendingText;
        // With no pending text, the engine is only marked ready, and the next playText speaks
        // directly.
        if (queued != null) p.speak(queued, generation);
        p.pendingText = null;
    }
}
