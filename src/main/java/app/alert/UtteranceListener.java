package app.alert;

import android.speech.tts.UtteranceProgressListener;

/** Callbacks TTS rapatriés sur le handler principal. */
public final class UtteranceListener extends UtteranceProgressListener {
    public final AlertPlayer player;
    public final int utteranceId;

    public UtteranceListener(int utteranceId, AlertPlayer player) {
        this.player = player;
        this.utteranceId = utteranceId;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    /**
     * The engine's string id is ignored. The generation captured at creation is posted instead, so
     * onPlaybackFinished discards callbacks from before a stop().
     */
    @Override
    public void onDone(String utteranceId) {
        AlertPlayer p = player;
        p.handler.post(new UtteranceCallbackTask(this.utteranceId, 0, p));
    }

    @Override
    public void onError(String utteranceId) {
        AlertPlayer p = player;
        p.handler.post(new UtteranceCallbackTask(this.utteranceId, 1, p));
    }
}
