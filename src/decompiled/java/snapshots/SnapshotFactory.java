/*
 * Wraps a block and runs in one of two modes. Mode 0 turns a ScopeHolder into a ReadSnapshot with
 * a fresh id. Any other mode divides a number by 1,000,000 and passes the quotient to the block.
 */
package snapshots;

import functions.ContextFunction;

public final class SnapshotFactory implements ContextFunction {
    public final int mode;
    public final ContextFunction block;

    public SnapshotFactory(ContextFunction block, int mode) {
        this.mode = mode;
        this.block = block;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        switch (this.mode) {
            case 0:
                ScopeHolder scope = (ScopeHolder) obj;
                long id;
                synchronized (IdCounter.lock) {
                    // The read and the increment happen under one lock, so two callers never get
                    // the same id.
                    id = IdCounter.nextId;
                    IdCounter.nextId = 1 + id;
                }
                return new ReadSnapshot(id, scope, this.block);
            default:
                // The division is on longs and truncates, so 2,999,999 becomes 2.
                return this.block.invoke(Long.valueOf(((Number) obj).longValue() / 1000000));
        }
    }
}
