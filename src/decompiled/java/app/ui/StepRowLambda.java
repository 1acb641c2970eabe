/*
 * Two-argument function that captures the full argument list of StepSheetKt.StepRow plus two
 * masks, changed and defaults, and replays the call with a composer. The changed mask gets bit 1
 * set before going through v0.b_2.z. The defaults mask goes through v0.b_2.z unchanged, and the
 * two results fill StepRow's trailing int arguments. Apart from that extra defaults mask, it
 * captures the same values as StepCardLambda.
 */
package app.ui;

import app.attention.HapticFeedback;
import fr.tellezo.ding.data.EditorInputMode;
import fr.tellezo.ding.domain.model.Program;
import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StepRowLambda implements Function2 {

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

    public final int changed;

    /**
     * Passed through v0.b_2.z without any bit set, e.g. defaults 0 yields v0.b_2.z(0).
     */
    public final int defaults;

    public StepRowLambda(Step step, int index, boolean expanded, Program program, long durationMillis, EditorInputMode inputMode, boolean reordering, StepActions actions, HapticFeedback haptics, Function0 primaryAction,
            Function0 secondaryAction, int changed, int defaults) {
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
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        v0.r composer = (v0.r) obj;
        ((Integer) obj2).getClass();
        // For example, changed 4 becomes 5 before conversion, while changed 5 stays 5.
        int flags = v0.b_2.z(this.changed | 1);
        int defaultFlags = v0.b_2.z(this.defaults);
        StepSheetKt.StepRow(step, index, expanded, program, durationMillis, inputMode, reordering, actions, haptics, primaryAction, secondaryAction, composer, flags, defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
