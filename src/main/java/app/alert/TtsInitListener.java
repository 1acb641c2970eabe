/*
 * Forwards the engine's init status to a SetLanguageTask on the player's main handler. The task is
 * tagged with the generation that created the engine, so stop() drops it if it is still queued.
 */
package app.alert;

import android.speech.tts.TextToSpeech;

/** Résultat de l'init TTS, rapatrié sur le handler principal. */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final AlertPlayer player;
    public final int generation;

    public TtsInitListener(int generation, AlertPlayer player) {
        this.player = player;
        this.generation = generation;
    }

    @Override
    public void onInit(int status) {
        player.handler.post(new SetLanguageTask(generation, status, player));
    }
}
