/*
 * Holds the state of a suspended TimeSourceImpl.probe call, keeping two longs across suspension.
 * invokeSuspend saves the result and calls probe again with this object.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClockProbeContinuation extends ContinuationImpl {
    public long J$0;
    public long J$1;
    public int label;
    public Object result;
    public final TimeSourceImpl this$0;

    public ClockProbeContinuation(TimeSourceImpl timeSource, ContinuationImpl completion) {
        super(completion);
        this.this$0 = timeSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probe(0L, 0L, this);
    }
}
