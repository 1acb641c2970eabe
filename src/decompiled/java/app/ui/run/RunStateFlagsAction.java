/*
 * Replays RunComposables.StepTimelineSection with a captured run state, run id, colors, enabled
 * flag and ElementModifier whenever it is invoked with a Composer as its first argument.
 */
package app.ui.run;

import fr.tellezo.ding.domain.engine.RunState;

import core.Unit;
import functions.Function2;
import layout.ElementModifier;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.colors.ProgramColors;
import ui.run.RunComposables;

public final class RunStateFlagsAction implements Function2 {
    public final RunState runState;
    public final long runId;
    public final ProgramColors colors;
    public final boolean enabled;
    public final ElementModifier callback;
    /**
     * Stored as given and passed unchanged as the last argument of StepTimelineSection, separately
     * from the value that updateFlags computes.
     */
    public final int flags;

    public RunStateFlagsAction(RunState runState, long runId, ProgramColors colors,
                                           boolean enabled, ElementModifier callback, int changed, int flags) {
        this.runState = runState;
        this.runId = runId;
        this.colors = colors;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unlike flags, this value is recomputed on every invoke from the constant 3073.
        int i = DispatchersKt.updateFlags(3073);
        RunComposables.StepTimelineSection(this.runState, this.runId, this.colors, this.enabled, this.callback, composer, i, this.flags);
        return Unit.INSTANCE;
    }
}
