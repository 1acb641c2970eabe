/*
 * One-argument callback that applies a new value to one setting of the captured step, found by its
 * id. Variant 0 calls toggleStepFlag, variant 1 calls setStepSound with a SoundChoice, and any
 * other variant calls toggleStepOption.
 */
package app.ui;

import fr.tellezo.ding.domain.model.SoundChoice;
import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function1;

public final class StepSettingLambda implements Function1 {

    public final int variant;

    public final StepActions actions;

    public final Step step;

    public StepSettingLambda(StepActions stepActions, Step step, int variant) {
        this.variant = variant;
        this.actions = stepActions;
        this.step = step;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument is cast to Boolean here and to SoundChoice in case 1, so the caller
                // must pass the type that matches the variant.
                actions.toggleStepFlag(step.getId(), (Boolean) obj);
                break;
            case 1:
                actions.setStepSound(step.getId(), (SoundChoice) obj);
                break;
            default:
                actions.toggleStepOption(step.getId(), (Boolean) obj);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
