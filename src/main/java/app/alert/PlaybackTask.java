package app.alert;

import android.media.MediaPlayer;

/** Lecture TTS différée, sur le handler principal. */
public final class PlaybackTask implements Runnable {
    public final int generation;
    public final AlertPlayer player;
    public final String text;
    // variante : 0 = lecture du texte ; sinon pause du son puis lecture du texte
    public final int kind;

    public PlaybackTask(int generation, AlertPlayer player, String text, int kind) {
        this.kind = kind;
        this.generation = generation;
        this.player = player;
        this.text = text;
    }

    @Override
    public void run() {
        // Every branch checks the generation first, so a task posted before stop() does nothing.
        switch (kind) {
            case 0: {
                if (generation == player.generation) player.playText(text, generation);
                break;
            }
            default: {
                if (generation != player.generation) break;
                // This is set before pausing, so a player that becomes prepared meanwhile is not
                // started. The end of speech resumes it.
                player.paused = true;
                try {
                    MediaPlayer audio = player.mediaPlayer;
                    if (audio != null) audio.pause();
                } catch (Throwable t) {
                    // The failure is ignored.
                }
                player.playText(text, generation);
                break;
            }
        }
    }
}
