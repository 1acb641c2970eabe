package app.ui;

import fr.tellezo.ding.domain.model.SoundChoice;
import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function1;

/**
 * One-argument step setting callback. Variant 0 passes a Boolean to toggleStepFlag, variant 1
 * passes a SoundChoice to setStepSound, and any other value passes a Boolean to toggleStepOption.
 * The id is read from the captured step on every call.
 */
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
                Boolean bool = (Boolean) obj;
                StepActions stepActions = this.actions;
                Step step = this.step;
                stepActions.toggleStepFlag(step.getId(), bool);
                break;
            case 1:
                SoundChoice soundChoice = (SoundChoice) obj;
                StepActions stepActions2 = this.actions;
                Step step2 = this.step;
                stepActions2.setStepSound(step2.getId(), soundChoice);
                break;
            default:
                Boolean bool2 = (Boolean) obj;
                StepActions stepActions3 = this.actions;
                Step step3 = this.step;
                stepActions3.toggleStepOption(step3.getId(), bool2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
