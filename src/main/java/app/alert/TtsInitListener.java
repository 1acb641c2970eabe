package app.alert;

import android.speech.tts.TextToSpeech;

/** Résultat de l'init TTS, rapatrié sur le handler principal. */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final AlertPlayer player;
    public final int utteranceId;

    public TtsInitListener(int utteranceId, AlertPlayer player) {
        this.player = player;
        this.utteranceId = utteranceId;
    }

    @Override
    public void onInit(int status) {
        AlertPlayer p = player;
        // Posting moves the result onto the main looper, where stop()'s removeCallbacksAndMessages
        // can drop it.
        p.handler.post(new SetLanguageTask(utteranceId, status, p));
    }
}
