package app.alert;

import android.media.MediaPlayer;

/** MediaPlayer prêt : lance la lecture (sauf si le son est en pause)
 *   ou libère le player d'une génération périmée. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int generation;
    public final AlertPlayer player;

    public PreparedListener(int generation, AlertPlayer player) {
        this.generation = generation;
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Prepared after a stop(), this player belongs to a dead generation and is released.
        if (generation != player.generation) {
            try {
                mediaPlayer.release();
            } catch (Throwable t) {
                // The failure is ignored.
            }
            return;
        }
        // While speech holds the sound paused, starting is left to resumePlayback.
        if (!player.paused) mediaPlayer.start();
    }
}
