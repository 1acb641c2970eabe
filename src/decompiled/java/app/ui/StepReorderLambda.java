/*
 * Four-argument suspend lambda used as a reorder handler. invoke builds a fresh instance carrying
 * the two items and then runs its body directly. The body reads field i of the source and target
 * items, passes both to actions.reorderSteps, then calls haptics.perform. The scope argument is
 * unused, and the body never returns COROUTINE_SUSPENDED, so invoke returns Unit once the work is
 * done.
 */
package app.ui;

import app.attention.HapticFeedback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class StepReorderLambda extends SuspendLambda implements Function4 {

    /**
     * Set by invoke on the new instance just before invokeSuspend reads it; it stays null on an
     * instance built by the constructor alone.
     */
    public w.o_2 fromItem;

    public w.o_2 toItem;

    public final StepActions actions;

    public final HapticFeedback haptics;

    public StepReorderLambda(StepActions actions, HapticFeedback haptics, Continuation continuation) {
        super(4, continuation);
        this.actions = actions;
        this.haptics = haptics;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        f6.v_2 scope = (f6.v_2) obj;
        w.o_2 from = (w.o_2) obj2;
        w.o_2 to = (w.o_2) obj3;
        Continuation continuation = (Continuation) obj4;
        // A new instance per call keeps each call's fromItem and toItem separate from any other
        // call.
        StepReorderLambda lambda = new StepReorderLambda(actions, haptics, continuation);
        lambda.fromItem = from;
        lambda.toItem = to;
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        w.o_2 from = this.fromItem;
        w.o_2 to = this.toItem;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        w5.a_2.Q(result);
        Object fromKey = from.i;
        Object toKey = to.i;
        actions.reorderSteps(fromKey, toKey);
        // Haptics fire only after reorderSteps returns, so a reorder that throws produces no
        // feedback.
        haptics.perform();
        return Unit.INSTANCE;
    }
}
