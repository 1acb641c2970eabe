/*
 * Holds the state of a suspended TimeSourceImpl.awaitDelay call. invokeSuspend stores the resumed
 * result and calls awaitDelay again with this object.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClockAwaitContinuation extends ContinuationImpl {
    /**
     * Keeps a long value across suspension.
     */
    public long J$0;
    public int label;
    public Object result;
    public final TimeSourceImpl this$0;

    public ClockAwaitContinuation(TimeSourceImpl timeSource, ContinuationImpl completion) {
        super(completion);
        this.this$0 = timeSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitDelay(0L, this);
    }
}
