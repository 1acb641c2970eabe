package app.alert;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/** Suite de l'init TTS, dispatchée sur le handler principal. */
public final class SetLanguageTask implements Runnable {
    public final int utteranceId;
    public final AlertPlayer player;
    public final int status;

    public SetLanguageTask(int utteranceId, int status, AlertPlayer player) {
        this.utteranceId = utteranceId;
        this.player = player;
        this.status = status;
    }

    @Override
    public void run() {
        AlertPlayer p = player;
        // A stop() since init changed the generation, so this result is dropped.
        if (utteranceId != p.generation) return;
        TextToSpeech tts = p.tts;
        int status = this.status;
        // A nonzero status means init failed. Marking it failed and resuming the sound keeps the
        // alert from staying paused.
        if (status != 0 || tts == null) {
            Log.w("AlertPlayer", "TTS indisponible (status=" + status + ")");
            p.ttsFailed = true;
            p.pendingText = null;
            p.resumePlayback(utteranceId);
            return;
        }

        int langResult = tts.setLanguage(Locale.FRENCH);
        // -1 and -2 mean missing language data and unsupported language.
        if (langResult == -1 || langResult == -2) {
            Log.w("AlertPlayer", "TTS indisponible (status=" + status + ")");
            p.ttsFailed = true;
            p.pendingText = null;
            p.resumePlayback(utteranceId);
            return;
        }

        tts.setAudioAttributes(p.audioAttributes);
        tts.setOnUtteranceProgressListener(new UtteranceListener(utteranceId, p));
        // Ready is set before the queued text is spoken, and the queue is cleared afterwards.
        p.ttsReady = true;
        String queued = p.pendingText;
        if (queued != null) p.speak(queued, utteranceId);
        p.pendingText = null;
    }
}
