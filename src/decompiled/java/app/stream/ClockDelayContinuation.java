/*
 * Holds the state of a suspended MetadataRepo.loadDelay call. invokeSuspend saves the resumed
 * result and calls loadDelay again with this object.
 */
package app.stream;

import app.tasks.MetadataRepo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClockDelayContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MetadataRepo this$0;

    public ClockDelayContinuation(MetadataRepo metadataRepo, ContinuationImpl completion) {
        super(completion);
        this.this$0 = metadataRepo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadDelay(0L, this);
    }
}
