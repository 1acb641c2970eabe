/*
 * Keeps a title, an a_2 action and two long times, and from invoke calls
 * RunComposablesKt.TappableLabel with them and the v0.r composer taken from the first argument.
 */
package app.attention;

import h5.z_2;

import u5.a_2;
import u5.e_2;

import v0.b_2;
import v0.r;

public final class TappableLabelLambda
implements e_2 {
    public final String title;
    public final a_2 onAction;
    public final long startTime;
    public final long endTime;

    public TappableLabelLambda(String title, a_2 onAction, long startTime, long endTime, int changedFlags) {
        this.title = title;
        this.onAction = onAction;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r composer = (r)composerArg;
        // The flag word is always built from the constant 1, so every invoke passes b_2.z(1).
        int updatedFlags = 1;
        updatedFlags = b_2.z(updatedFlags);
        RunComposablesKt.TappableLabel(this.title, this.onAction, this.startTime, this.endTime, composer, updatedFlags);
        return z_2.a;
    }
}
