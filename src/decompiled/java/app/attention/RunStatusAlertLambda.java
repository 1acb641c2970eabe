/*
 * Records a full argument set for RunComposablesKt.RunStatusAlert: run state, nullable count,
 * text, two booleans, three a_2 actions and an h1.r state. It reissues that call whenever invoke
 * receives a v0.r composer. Only the first invoke argument is used, and the values go out in the
 * same order the constructor takes them.
 */
package app.attention;

import fr.tellezo.ding.domain.engine.RunState;

import h1.r;

import h5.z_2;

import u5.a_2;
import u5.e_2;

import v0.b_2;

public final class RunStatusAlertLambda
implements e_2 {
    public final RunState runState;
    /**
     * Boxed Integer, so null can be stored and forwarded as is.
     */
    public final Integer count;
    public final String label;
    public final boolean enabled;
    public final boolean visible;
    public final a_2 onStart;
    public final a_2 onStop;
    public final a_2 onReset;
    public final r state;
    public final String title;
    public final String subtitle;
    public final int flags;
    public final int modifierCode;

    public RunStatusAlertLambda(RunState runState, Integer count, String label, boolean enabled, boolean visible, a_2 onStart, a_2 onStop, a_2 onReset, r state, String title, String subtitle, int flags, int modifierCode) {
        this.runState = runState;
        this.count = count;
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onReset = onReset;
        this.state = state;
        this.title = title;
        this.subtitle = subtitle;
        this.flags = flags;
        this.modifierCode = modifierCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        v0.r composer = (v0.r)composerArg;
        // Bit 0 is forced on before b_2.z, so flags 2 becomes 3.
        int updatedFlags = this.flags | 1;
        updatedFlags = b_2.z(updatedFlags);
        RunComposablesKt.RunStatusAlert(this.runState, this.count, this.label, this.enabled, this.visible, this.onStart, this.onStop, this.onReset, this.state, this.title, this.subtitle, composer, updatedFlags, this.modifierCode);
        return z_2.a;
    }
}
