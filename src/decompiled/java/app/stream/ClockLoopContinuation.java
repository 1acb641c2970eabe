/*
 * Holds the state of a suspended MetadataRepo.loadLoop call. invokeSuspend saves the resumed
 * result and calls loadLoop again with this object.
 */
package app.stream;

import app.tasks.MetadataRepo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClockLoopContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final MetadataRepo this$0;

    public ClockLoopContinuation(MetadataRepo metadataRepo, ContinuationImpl completion) {
        super(completion);
        this.this$0 = metadataRepo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadLoop(0L, 0L, this);
    }
}
