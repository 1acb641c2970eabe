/*
 * Captures a run screen's state, plan, run id, enabled flag, haptics and eight click callbacks,
 * and on each invoke renders RunComposables.RunScreenContent with them. The constructor only
 * stores its arguments. invoke casts its first argument to the Composer and ignores the second.
 * The fields always go out in the same fixed order, so one instance can be invoked again to redraw
 * the same content.
 */
package app.ui.run;

import fr.tellezo.ding.domain.engine.RunState;

import app.attention.HapticFeedback;
import core.Unit;
import functions.ClickCallback;
import functions.Function2;
import plans.RunPlan;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.run.RunComposables;

public final class LargeRunStateAction implements Function2 {
    public final RunState runState;
    public final RunPlan plan;
    public final long runId;
    public final boolean enabled;
    public final HapticFeedback haptics;
    public final ClickCallback onStart;
    public final ClickCallback onRun;
    public final ClickCallback onFinish;
    public final ClickCallback onError;
    public final ClickCallback onCancel;
    public final ClickCallback onRetry;
    public final ClickCallback onSkip;
    public final ClickCallback onDone;

    public LargeRunStateAction(RunState runState, RunPlan plan, long runId, boolean enabled,
                                           HapticFeedback haptics,
                                           ClickCallback onStart, ClickCallback onRun, ClickCallback onFinish,
                                           ClickCallback onError, ClickCallback onCancel, ClickCallback onRetry, ClickCallback onSkip,
                                           ClickCallback onDone, int changed) {
        this.runState = runState;
        this.plan = plan;
        this.runId = runId;
        this.enabled = enabled;
        this.haptics = haptics;
        this.onStart = onStart;
        this.onRun = onRun;
        this.onFinish = onFinish;
        this.onError = onError;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.onSkip = onSkip;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The constant 196609 goes through DispatchersKt.updateFlags, and the result is passed to
        // RunScreenContent as its last int argument, after the composer.
        int i = DispatchersKt.updateFlags(196609);
        // All eight callbacks are ClickCallback, so reordering them here would still compile but
        // would wire the wrong handler to each slot.
        RunComposables.RunScreenContent(this.runState, this.plan, this.runId, this.enabled, this.haptics, this.onStart, this.onRun, this.onFinish, this.onError, this.onCancel, this.onRetry, this.onSkip, this.onDone, composer, i);
        return Unit.INSTANCE;
    }
}
