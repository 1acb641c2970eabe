/*
 * Handles an asynchronous MediaPlayer error by moving on to the next sound URI for the same alert
 * generation.
 */
package app.alert;

import android.media.MediaPlayer;
import android.util.Log;

import fr.tellezo.ding.domain.model.SoundChoice;

import java.util.List;

/** Erreur de lecture → libère et tente l'URI suivante. */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final List uris;
    public final int index;
    public final AlertPlayer alertPlayer;
    public final SoundChoice choice;
    public final int generation;

    public PlaybackErrorListener(List uris, int index, AlertPlayer alertPlayer,
                                 SoundChoice choice, int generation) {
        this.uris = uris;
        this.index = index;
        this.alertPlayer = alertPlayer;
        this.choice = choice;
        this.generation = generation;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.w("AlertPlayer", "Erreur MediaPlayer (" + what + "/" + extra + ") sur " + uris.get(index));
        try {
            mediaPlayer.release();
        } catch (Throwable t) {
            // The failure is ignored.
        }
        // The shared field is cleared only while it still points to this player, so a newer player
        // is not dropped. playUri ignores the retry when the generation is stale.
        if (alertPlayer.mediaPlayer == mediaPlayer) alertPlayer.mediaPlayer = null;
        alertPlayer.playUri(choice, generation, index + 1, uris);
        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener.
        return true;
    }
}
