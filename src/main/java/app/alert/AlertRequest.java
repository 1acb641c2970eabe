package app.alert;

import fr.tellezo.ding.domain.model.SoundChoice;

/** What one step alert plays: its sound, vibration and spoken text, and how long it rings. */
public final class AlertRequest {
    public final String text;
    public final SoundChoice sound;
    public final boolean vibrate;
    public final boolean announce;
    public final int ringSeconds;

    public AlertRequest(String text, SoundChoice sound, boolean vibrate, boolean announce, int ringSeconds) {
        this.text = text;
        this.sound = sound;
        this.vibrate = vibrate;
        this.announce = announce;
        this.ringSeconds = ringSeconds;
    }
}
