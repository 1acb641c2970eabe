/*
 * Keeps the eight arguments of RunComposablesKt.LabeledCheckbox, including the c_2 toggle callback
 * and h1.r state, and calls it again from invoke using the v0.r composer passed first; the second
 * argument is ignored.
 */
package app.attention;

import h1.r;

import h5.z_2;

import u5.c_2;
import u5.e_2;

import v0.b_2;

public final class LabeledCheckboxLambda
implements e_2 {
    public final String name;
    public final boolean enabled;
    public final c_2 onToggle;
    public final r state;
    public final String label;
    public final boolean selected;
    public final int flags;
    public final int modifierCode;

    public LabeledCheckboxLambda(String name, boolean enabled, c_2 onToggle, r state, String label, boolean selected, int flags, int modifierCode) {
        this.name = name;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.state = state;
        this.label = label;
        this.selected = selected;
        this.flags = flags;
        this.modifierCode = modifierCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        v0.r composer = (v0.r)composerArg;
        // The low bit is ORed in before b_2.z, so flags 0 becomes 1, while modifierCode is
        // forwarded as stored.
        int updatedFlags = this.flags | 1;
        updatedFlags = b_2.z(updatedFlags);
        RunComposablesKt.LabeledCheckbox(this.name, this.enabled, this.onToggle, this.state, this.label, this.selected, composer, updatedFlags, this.modifierCode);
        return z_2.a;
    }
}
