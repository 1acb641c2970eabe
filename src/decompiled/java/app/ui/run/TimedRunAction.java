/*
 * Draws RunComposables.RunFinishedScreen from a captured run state, run id, enabled flag and
 * start, run and stop callbacks each time it is invoked; the first argument is the Composer and
 * the second is unused.
 */
package app.ui.run;

import fr.tellezo.ding.domain.engine.RunState;

import core.Unit;
import functions.ClickCallback;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.run.RunComposables;

public final class TimedRunAction implements Function2 {
    public final RunState runState;
    public final long runId;
    public final boolean enabled;
    public final ClickCallback onStart;
    public final ClickCallback onRun;
    public final ClickCallback onStop;

    public TimedRunAction(RunState runState, long runId, boolean enabled,
                                     ClickCallback onStart, ClickCallback onRun, ClickCallback onStop, int changed) {
        this.runState = runState;
        this.runId = runId;
        this.enabled = enabled;
        this.onStart = onStart;
        this.onRun = onRun;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = DispatchersKt.updateFlags(1);
        // The callbacks share one type, so only their order ties each one to its slot;
        // updateFlags(1) supplies the trailing int.
        RunComposables.RunFinishedScreen(this.runState, this.runId, this.enabled, this.onStart, this.onRun, this.onStop, composer, i);
        return Unit.INSTANCE;
    }
}
