/*
 * Coroutine body that, given a CoroutineScope, calls f6.y_2.r twice in it. The first call gets a
 * RunStartJob for the node, target and block, and the second gets a w3.d_2 for the node and
 * request. create copies the captured values into a fresh instance bound to the new scope. invoke
 * runs create and then invokeSuspend, so each call works on its own instance.
 */
package app.engine;

import app.run.RunStartJob;

import app.ui.l_2;

import g2.g1_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RunLaunchLambda extends SuspendLambda implements Function2 {
    public final a2.d_2 $block;
    public final g1_2 $target;
    public final l_2 $request;
    /**
     * Holds the CoroutineScope passed to create; invokeSuspend reads it back.
     */
    public Object value;
    public final ExecutionNode this$0;

    public RunLaunchLambda(ExecutionNode executionNode, g1_2 target, a2.d_2 block, l_2 request, Continuation continuation) {
        // Arity 2 matches Function2: a scope and a continuation.
        super(2, continuation);
        this.this$0 = executionNode;
        this.$target = target;
        this.$block = block;
        this.$request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        a2.d_2 block = this.$block;
        l_2 request = this.$request;
        RunLaunchLambda runLaunchLambda = new RunLaunchLambda(this.this$0, this.$target, block, request, continuation);
        runLaunchLambda.value = obj;
        return runLaunchLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunLaunchLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed result before anything is started.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        g1_2 target = this.$target;
        a2.d_2 block = this.$block;
        ExecutionNode executionNode = this.this$0;
        // The return value of this first call is dropped.
        f6.y_2.r(coroutineScope, null, new RunStartJob(executionNode, target, block, null), 3);
        l_2 request = this.$request;
        // Only the second call's return value becomes this lambda's result.
        return f6.y_2.r(coroutineScope, null, new w3.d_2(executionNode, request, null, 6), 3);
    }
}
