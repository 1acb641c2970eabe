package app.alert;

import android.media.AudioManager;

/** Pas de réaction aux changements de focus audio. */
public final class NoOpFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Focus changes never pause the alert; stop() is what gives up focus.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
