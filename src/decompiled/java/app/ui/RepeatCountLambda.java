/*
 * Zero-argument callback that computes a new repeat count from the captured program and passes it
 * to actions.setRepeatCount. Variant 0 subtracts one, variant 1 adds one, and any other value
 * switches between zero and one.
 */
package app.ui;

import fr.tellezo.ding.domain.model.Program;
import kotlin.jvm.functions.Function0;

public final class RepeatCountLambda implements Function0 {

    public final int variant;

    public final StepActions actions;

    public final Program program;

    public RepeatCountLambda(StepActions actions, Program program, int variant) {
        this.variant = variant;
        this.actions = actions;
        this.program = program;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    // The count is read at call time and passed on as computed: 3 becomes 2, and 0
                    // becomes -1.
                    int count = program.getRepeatCount() - 1;
                    actions.setRepeatCount(count);
                    break;
                }
            case 1:
                {
                    // For example, 3 becomes 4.
                    int count = program.getRepeatCount() + 1;
                    actions.setRepeatCount(count);
                    break;
                }
            default:
                {
                    // Switches between a repeat count of zero and one.
                    int count = program.getRepeatCount() == 0 ? 1 : 0;
                    // A count of 0 gives 1, while 1 or any other count gives 0.
                    actions.setRepeatCount(count);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
