/*
 * Zero-argument callback that moves the captured step by one position through actions.moveStep,
 * using the step's id. Variant 0 passes an offset of -1, and any other variant passes +1.
 */
package app.ui;

import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function0;

public final class StepMoveLambda implements Function0 {

    public final int variant;

    public final StepActions actions;

    public final Step step;

    public StepMoveLambda(StepActions actions, Step step, int variant) {
        this.variant = variant;
        this.actions = actions;
        this.step = step;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    // The id is read when the callback runs, and this code does not check for the
                    // first position; that is left to moveStep.
                    actions.moveStep(step.getId(), -1);
                    break;
                }
            default:
                {
                    actions.moveStep(step.getId(), 1);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
