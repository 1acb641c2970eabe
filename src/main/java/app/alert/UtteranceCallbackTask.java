package app.alert;

/** Callback TTS rapatrié sur le handler principal. */
public final class UtteranceCallbackTask implements Runnable {
    public final int utteranceId;
    public final AlertPlayer player;

    public UtteranceCallbackTask(int utteranceId, int kind, AlertPlayer player) {
        this.kind = kind;
        this.player = player;
        this.utteranceId = utteranceId;
    }

    // variante : 0 = onDone ; 1 = onError (même traitement)
    public final int kind;

    @Override
    public void run() {
        // Both kinds end the same way, so a failed utterance resumes the sound just like a
        // finished one.
        switch (kind) {
            case 0:
                player.onPlaybackFinished(utteranceId);
                break;
            default:
                player.onPlaybackFinished(utteranceId);
                break;
        }
    }
}
