/*
 * A click handler whose kind picks one of three controller actions, each preceded by haptic
 * feedback.
 */
package app.ui.run;

import app.attention.HapticFeedback;
import app.run.RunController;
import core.Unit;
import functions.ClickCallback;

public final class ToggleCallback implements ClickCallback {
    public final int kind;
    public final HapticFeedback haptics;
    public final RunControllerHolder owner;

    public ToggleCallback(HapticFeedback haptics, RunControllerHolder owner, int kind) {
        this.kind = kind;
        this.haptics = haptics;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives a light pulse and then togglePause, kind 1 a strong pulse and then
        // skipStep, and any other kind a light pulse and then stopRun. The haptic call always runs
        // before the controller call, and owner.controller is cast to RunController on every
        // click.
        switch (this.kind) {
            case 0:
                haptics.performLight();
                ((RunController) owner.controller).togglePause();
                break;
            case 1:
                haptics.performStrong();
                ((RunController) owner.controller).skipStep();
                break;
            default:
                haptics.performLight();
                ((RunController) owner.controller).stopRun();
                break;
        }
        return Unit.INSTANCE;
    }
}
