/*
 * Relays utterance completion and errors to the main handler as UtteranceCallbackTask kinds 0 and
 * 1. The utterance id is ignored; the generation given at construction decides whether the player
 * acts.
 */
package app.alert;

import android.speech.tts.UtteranceProgressListener;

/** Callbacks TTS rapatriés sur le handler principal. */
public final class UtteranceListener extends UtteranceProgressListener {
    public final AlertPlayer player;
    public final int generation;

    public UtteranceListener(int generation, AlertPlayer player) {
        this.player = player;
        this.generation = generation;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        player.handler.post(new UtteranceCallbackTask(generation, 0, player));
    }

    @Override
    public void onError(String utteranceId) {
        player.handler.post(new UtteranceCallbackTask(generation, 1, player));
    }
}
