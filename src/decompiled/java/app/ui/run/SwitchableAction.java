/*
 * Serves two composables from one class: the constructor used sets state to 0 or 1, and invoke
 * switches on it. State 0 draws RunComposables.ProgramSummaryCard from a run state, run id, three
 * callbacks and an extra action. State 1 draws RunComposablesKt.NumericKeypad from a key handler,
 * three callbacks, an ElementModifier and a run id. Because subject and callback hold different
 * types in each state, they are typed as Object and cast back in invoke.
 */
package app.ui.run;

import fr.tellezo.ding.domain.engine.RunState;

import app.attention.RunComposablesKt;
import core.Unit;
import functions.ClickCallback;
import functions.ContextFunction;
import functions.Function2;
import layout.ElementModifier;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.run.RunComposables;

public final class SwitchableAction implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1, and it decides how subject and callback are cast.
     */
    public final int state;
    public final java.lang.Object subject;
    public final long runId;
    public final ClickCallback onStart;
    public final ClickCallback onRun;
    public final ClickCallback onStop;
    public final java.lang.Object callback;

    public SwitchableAction(RunState runState, long runId,
                                        ClickCallback onStart, ClickCallback onRun,
                                        ClickCallback onStop, ClickCallback action, int changed) {
        this.state = 0;
        this.subject = runState;
        this.runId = runId;
        this.onStart = onStart;
        this.onRun = onRun;
        this.onStop = onStop;
        this.callback = action;
    }

    public SwitchableAction(ContextFunction keyHandler, ClickCallback onStart,
                                   ClickCallback onRun, ClickCallback onStop, ElementModifier modifier, long runId, int changed) {
        this.state = 1;
        this.subject = keyHandler;
        this.onStart = onStart;
        this.onRun = onRun;
        this.onStop = onStop;
        this.callback = modifier;
        this.runId = runId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts below hold only because each state comes from its own constructor; a subject
        // of the other type would raise ClassCastException.
        switch (this.state) {
            case 0:
                RunState runState = (RunState) subject;
                ClickCallback action = (ClickCallback) callback;
                Composer composer = (Composer) obj;
                int i = DispatchersKt.updateFlags(196609);
                RunComposables.ProgramSummaryCard(runState, runId,
                        onStart, onRun, onStop, action, composer, i);
                break;
            // Any non-zero state lands here; the constructors only ever produce 1.
            default:
                ContextFunction keyHandler = (ContextFunction) subject;
                ElementModifier modifier = (ElementModifier) callback;
                Composer composer2 = (Composer) obj;
                int i2 = DispatchersKt.updateFlags(1);
                RunComposablesKt.NumericKeypad(keyHandler, onStart, onRun, onStop,
                        modifier, runId, composer2, i2);
                break;
        }
        return Unit.INSTANCE;
    }
}
