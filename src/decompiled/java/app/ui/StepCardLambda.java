/*
 * Two-argument function that captures every argument of StepSheetKt.StepCard plus a changed mask.
 * When called with a composer, it replays the call in the same argument order. Unlike the fixed
 * flags of the similar lambdas here, it passes the stored changed value with bit 1 set through
 * v0.b_2.z, so the mask given at construction affects the call.
 */
package app.ui;

import app.attention.HapticFeedback;
import fr.tellezo.ding.data.EditorInputMode;
import fr.tellezo.ding.domain.model.Program;
import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StepCardLambda implements Function2 {

    public final Step step;

    public final int index;

    public final boolean expanded;

    public final Program program;

    public final long durationMillis;

    public final EditorInputMode inputMode;

    public final boolean reordering;

    public final StepActions actions;

    public final HapticFeedback haptics;

    public final Function0 primaryAction;

    public final Function0 secondaryAction;

    /**
     * Supplied at construction and combined with 1 in invoke; for example, changed 6 gives 6 | 1 =
     * 7 as the input to v0.b_2.z.
     */
    public final int changed;

    public StepCardLambda(Step step, int index, boolean expanded, Program program, long durationMillis, EditorInputMode inputMode, boolean reordering, StepActions actions, HapticFeedback haptics, Function0 primaryAction,
            Function0 secondaryAction, int changed) {
        this.step = step;
        this.index = index;
        this.expanded = expanded;
        this.program = program;
        this.durationMillis = durationMillis;
        this.inputMode = inputMode;
        this.reordering = reordering;
        this.actions = actions;
        this.haptics = haptics;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        v0.r composer = (v0.r) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only null-checked above; its value plays no part in the flags.
        int flags = v0.b_2.z(this.changed | 1);
        StepSheetKt.StepCard(step, index, expanded, program, durationMillis, inputMode, reordering, actions, haptics, primaryAction, secondaryAction, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
