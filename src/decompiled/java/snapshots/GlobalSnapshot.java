/*
 * A snapshot binding that can't be applied or nested-activated directly. It releases itself under
 * the IdCounter lock and creates nested snapshots through IdCounter.advanceWith. Read-only
 * children come from a mode 0 SnapshotFactory and mutable children from a DispatchLambda. Each is
 * wrapped in a ProgramUpdateFunction and cast to the expected snapshot type.
 */
package snapshots;

import functions.ContextFunction;
import app.ui.DispatchLambda;
import app.ui.ProgramUpdateFunction;

public final class GlobalSnapshot extends ScopeBinding {
    public GlobalSnapshot(long id, ScopeHolder scopeHolder, ContextFunction firstCallback, ContextFunction secondCallback) {
        super(id, scopeHolder, firstCallback, secondCallback);
    }

    @Override
    public final void dispose() {
        // releaseLocked runs while IdCounter.lock is held, which is the same lock SnapshotFactory
        // takes to hand out ids.
        synchronized (IdCounter.lock) {
            releaseLocked();
        }
    }

    @Override
    public final void nestedActivated() {
        // Never returns normally: if unsupported returns, throw null raises a
        // NullPointerException.
        EditorAction.unsupported();
        throw null;
    }

    @Override
    public final void nestedDeactivated() {
        EditorAction.unsupported();
        throw null;
    }

    @Override
    public final void notifyInitialized() {
        IdCounter.advance();
    }

    @Override
    public final SnapshotBase takeNestedReadOnly(ContextFunction firstCallback) {
        return (ReadSnapshot) IdCounter.advanceWith(new ProgramUpdateFunction(new SnapshotFactory(firstCallback, 0), 2));
    }

    @Override
    public final EditorAction apply() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    @Override
    public final ScopeBinding takeNestedMutable(ContextFunction firstCallback, ContextFunction secondCallback) {
        return (ScopeBinding) IdCounter.advanceWith(new ProgramUpdateFunction(new DispatchLambda(4, firstCallback, secondCallback), 2));
    }
}
