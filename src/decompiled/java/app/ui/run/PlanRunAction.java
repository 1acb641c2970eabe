/*
 * Holds a run state, a plan, an enabled flag and start, run and stop callbacks, and on each invoke
 * draws RunComposables.RunControls with them, taking the Composer from the first argument and
 * ignoring the second.
 */
package app.ui.run;

import fr.tellezo.ding.domain.engine.RunState;

import core.Unit;
import functions.ClickCallback;
import functions.Function2;
import plans.RunPlan;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.run.RunComposables;

public final class PlanRunAction implements Function2 {
    public final RunState runState;
    public final RunPlan plan;
    public final boolean enabled;
    public final ClickCallback onStart;
    public final ClickCallback onRun;
    public final ClickCallback onStop;

    public PlanRunAction(RunState runState, RunPlan plan, boolean enabled,
                                     ClickCallback onStart, ClickCallback onRun, ClickCallback onStop, int changed) {
        this.runState = runState;
        this.plan = plan;
        this.enabled = enabled;
        this.onStart = onStart;
        this.onRun = onRun;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = DispatchersKt.updateFlags(196609);
        // onStart, onRun and onStop share one type, so their order must match the parameters of
        // RunControls; the value from updateFlags(196609) goes last, after the composer.
        RunComposables.RunControls(this.runState, this.plan, this.enabled, this.onStart, this.onRun, this.onStop, composer, i);
        return Unit.INSTANCE;
    }
}
