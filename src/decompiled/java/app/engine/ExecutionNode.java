/*
 * Node that answers d0 by launching RunLaunchLambda through f6.y_2.f. It also offers
 * resolveTarget, which gives the block's result combined with this node's coordinates relative to
 * a target, or null. The attached flag set by r gates resolveTarget, so it returns null until r
 * has run at least once.
 */
package app.engine;

import app.ui.l_2;

import e2.v_2;

import g2.g1_2;
import g2.x_2;

import h1.q_2;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import l2.a_2;

import q.h_2;

public final class ExecutionNode extends q_2 implements a_2, x_2 {

    public h_2 sessionHandler;

    /**
     * Set to true by r and never cleared in this class.
     */
    public boolean attached;

    public static final n1.c_2 resolveTarget(ExecutionNode executionNode, g1_2 target, a2.d_2 block) {
        if (executionNode.q_3 && executionNode.attached) {
            g1_2 coordinates = g2.f_2.w(executionNode);
            // A target whose Q0().q_3 is false is treated as absent, so null is returned.
            if (!target.Q0().q_3) {
                target = null;
            }
            if (target != null) {
                n1.c_2 bounds = (n1.c_2) block.invoke();
                // A null from block also yields null.
                if (bounds != null) {
                    return bounds.i(coordinates.q(target, false).d());
                }
            }
        }
        return null;
    }

    @Override
    public final boolean w0() {
        return false;
    }

    @Override
    public final Object d0(g1_2 target, a2.d_2 block, ContinuationImpl continuation) {
        // The request is built here and handed to the lambda, which passes it to its second child
        // job.
        l_2 request = new l_2(this, target, block, 7);
        Object result = f6.y_2.f(new RunLaunchLambda(this, target, block, request, null), continuation);
        // Returns the suspension marker unchanged so the caller suspends; any completed result is
        // replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final void r(v_2 coordinates) {
        // The coordinates argument is not read; only the flag changes.
        this.attached = true;
    }
}
