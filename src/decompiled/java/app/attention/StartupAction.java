/*
 * Runs one of two startup steps as a no-argument action, picked by the constructor used. Kind 0
 * forwards a c.m_2, a Context and the shared holders to
 * RunComposablesKt.requestNotificationPermission. Kind 1 sets scope true, passes a string to a
 * callback, then calls RunComposablesKt.dispatchPendingStart.
 */
package app.attention;

import android.content.Context;

import h5.z_2;

import u5.a_2;
import u5.c_2;

import v0.y0_2;

public final class StartupAction
implements a_2 {
    // 0: request the permission, 1: pass the text to the callback and continue the pending start
    public final int kind;
    /**
     * Typed Object because it holds a c.m_2 for kind 0 and a c_2 for kind 1; context likewise
     * holds a Context or a String, and the casts in invoke rely on kind matching the constructor
     * used.
     */
    public final Object target;
    public final Object context;
    public final y0_2 scope;
    public final y0_2 flag;
    public final w4.c_2 store;
    public final a_2 onDone;
    public final y0_2 onFinish;

    public StartupAction(c.m_2 target, Context context, y0_2 scope, y0_2 flag, w4.c_2 store, a_2 onDone, y0_2 onFinish) {
        this.kind = 0;
        this.target = target;
        this.context = context;
        this.scope = scope;
        this.flag = flag;
        this.store = store;
        this.onDone = onDone;
        this.onFinish = onFinish;
    }

    public StartupAction(c_2 callback, String text, y0_2 scope, w4.c_2 store, a_2 onDone, y0_2 flag, y0_2 onFinish) {
        this.kind = 1;
        this.target = callback;
        this.context = text;
        this.scope = scope;
        this.store = store;
        this.onDone = onDone;
        this.flag = flag;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Any kind other than 0 lands here. scope is already true when the callback runs, and
            // dispatchPendingStart starts only after the callback returns.
            default: {
                c_2 callback = (c_2)this.target;
                String text = (String)this.context;
                this.scope.setValue(Boolean.TRUE);
                callback.c(text);
                RunComposablesKt.dispatchPendingStart(this.store, this.onDone, this.flag, this.onFinish);
                break;
            }
            case 0: {
                c.m_2 target = (c.m_2)this.target;
                Context context = (Context)this.context;
                RunComposablesKt.requestNotificationPermission(target, context, this.scope, this.flag, this.store, this.onDone, this.onFinish);
                break;
            }
        }
        return z_2.a;
    }
}
