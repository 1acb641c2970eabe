/*
 * Renders RunComposables.RunStatsSection for the captured run state and run id each time it is
 * invoked, using the first argument as the Composer.
 */
package app.ui.run;

import fr.tellezo.ding.domain.engine.RunState;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.run.RunComposables;

public final class RunStateAction implements Function2 {
    public final RunState runState;
    public final long runId;

    public RunStateAction(RunState runState, long runId, int changed) {
        this.runState = runState;
        this.runId = runId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the Composer and the value from updateFlags(1) are added to the two stored fields.
        int i = DispatchersKt.updateFlags(1);
        RunComposables.RunStatsSection(this.runState, this.runId, composer, i);
        return Unit.INSTANCE;
    }
}
