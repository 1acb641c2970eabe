/*
 * Reports the end of an utterance to the player, running on the main handler.
 */
package app.alert;

/** Callback TTS rapatrié sur le handler principal. */
public final class UtteranceCallbackTask implements Runnable {
    public final int generation;
    public final AlertPlayer player;

    public UtteranceCallbackTask(int generation, int kind, AlertPlayer player) {
        this.kind = kind;
        this.player = player;
        this.generation = generation;
    }

    // variante : 0 = onDone ; 1 = onError (même traitement)
    public final int kind;

    @Override
    public void run() {
        // Both kinds call onPlaybackFinished, so a speech error resumes the paused sound just as a
        // completed utterance does.
        switch (kind) {
            case 0:
                player.onPlaybackFinished(generation);
                break;
            default:
                player.onPlaybackFinished(generation);
                break;
        }
    }
}
