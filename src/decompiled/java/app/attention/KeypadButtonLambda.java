/*
 * Stores the nine arguments of RunComposablesKt.KeypadButton, from the h1.r state and long timeout
 * through the f_2 config, and replays that call when invoke runs with a v0.r composer; the second
 * invoke argument is not read.
 */
package app.attention;

import h1.r;

import d1.f_2;

import h5.z_2;

import u5.a_2;
import u5.e_2;

import v0.b_2;

public final class KeypadButtonLambda
implements e_2 {
    public final r state;
    public final long timeout;
    public final a_2 onSuccess;
    public final a_2 onFailure;
    public final String key;
    public final String message;
    public final f_2 config;
    public final int flags;
    public final int modifierCode;

    public KeypadButtonLambda(r state, long timeout, a_2 onSuccess, a_2 onFailure, String key, String message, f_2 config, int flags, int modifierCode) {
        this.state = state;
        this.timeout = timeout;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.key = key;
        this.message = message;
        this.config = config;
        this.flags = flags;
        this.modifierCode = modifierCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        v0.r composer = (v0.r)composerArg;
        // Bit 0 is set on the saved flags before b_2.z, so an even value such as 4 reaches
        // KeypadButton as b_2.z(5).
        int updatedFlags = this.flags | 1;
        updatedFlags = b_2.z(updatedFlags);
        RunComposablesKt.KeypadButton(this.state, this.timeout, this.onSuccess, this.onFailure, this.key, this.message, this.config, composer, updatedFlags, this.modifierCode);
        return z_2.a;
    }
}
