package app.alert;

import android.media.MediaPlayer;

/** Lecture TTS différée, sur le handler principal. */
public final class PlaybackTask implements Runnable {
    public final int utteranceId;
    public final AlertPlayer player;
    public final String text;
    // variante : 0 = lecture du texte ; sinon pause du son puis lecture du texte
    public final int kind;

    public PlaybackTask(int utteranceId, AlertPlayer player, String text, int kind) {
        this.kind = kind;
        this.utteranceId = utteranceId;
        this.player = player;
        this.text = text;
    }

    @Override
    public void run() {
        // Every branch checks the generation first, so a task posted before stop() does nothing.
        switch (kind) {
            case 0: {
                AlertPlayer p = player;
                if (utteranceId == p.generation) p.playText(text, utteranceId);
                break;
            }
            default: {
                AlertPlayer p = player;
                if (utteranceId != p.generation) break;
                // This is set before pausing, so a player that becomes prepared meanwhile is not
                // started. The end of speech resumes it.
                p.paused = true;
                try {
                    MediaPlayer audio = p.mediaPlayer;
                    if (audio != null) audio.pause();
                } catch (Throwable t) {
                    // The failure is ignored.
                }
                p.playText(text, utteranceId);
                break;
            }
        }
    }
}
