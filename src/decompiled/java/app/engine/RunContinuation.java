/*
 * Holds the state of a suspended StepRunner.run call. Its fields keep values across suspension,
 * and invokeSuspend re-enters run with this object.
 */
package app.engine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunContinuation extends ContinuationImpl {
    public Object[] buffer;
    public int count;
    public int position;
    public int index;
    public final StepRunner this$0;
    public n1.c_2 pendingRequest;
    public Object value;

    public RunContinuation(StepRunner runner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit of index marks the call as a resumption, following Kotlin's
        // coroutine convention.
        this.index |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
