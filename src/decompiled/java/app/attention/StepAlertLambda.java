/*
 * Captures the fifteen arguments of RunComposablesKt.StepAlert, among them three a_2 actions, an
 * h1.r state and a nullable Long limit, plus two flag words and modifierCode. invoke then replays
 * the call with the v0.r composer given as its first argument.
 */
package app.attention;

import h1.r;

import h5.z_2;

import u5.a_2;
import u5.e_2;

import v0.b_2;

public final class StepAlertLambda
implements e_2 {
    public final String title;
    public final String text;
    public final boolean enabled;
    public final boolean checked;
    public final String hint;
    public final a_2 onClick;
    public final a_2 onChange;
    public final a_2 onFocus;
    public final r state;
    public final String label;
    public final String value;
    /**
     * Boxed Long, so null is kept and forwarded unchanged.
     */
    public final Long limit;
    public final String prefix;
    public final String suffix;
    public final String format;
    public final int flags;
    public final int flags2;
    public final int modifierCode;

    /**
     * The constructor order matches the order in which invoke forwards the fields, so adding a
     * parameter means updating both lists together with StepAlert's signature.
     */
    public StepAlertLambda(String title, String text, boolean enabled, boolean checked, String hint, a_2 onClick, a_2 onChange, a_2 onFocus, r state, String label, String value, Long limit, String prefix, String suffix, String format, int flags, int flags2, int modifierCode) {
        this.title = title;
        this.text = text;
        this.enabled = enabled;
        this.checked = checked;
        this.hint = hint;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.state = state;
        this.label = label;
        this.value = value;
        this.limit = limit;
        this.prefix = prefix;
        this.suffix = suffix;
        this.format = format;
        this.flags = flags;
        this.flags2 = flags2;
        this.modifierCode = modifierCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        v0.r composer = (v0.r)composerArg;
        // Only the first word gets bit 0 set before b_2.z, so flags 8 becomes 9 while a flags2 of
        // 8 reaches b_2.z as 8.
        int updatedFlags = this.flags | 1;
        updatedFlags = b_2.z(updatedFlags);
        // The second word is flags2 passed through b_2.z without the low bit being set. Both
        // words reach StepAlert ahead of modifierCode.
        int updatedFlags2 = this.flags2;
        updatedFlags2 = b_2.z(updatedFlags2);
        RunComposablesKt.StepAlert(this.title, this.text, this.enabled, this.checked, this.hint, this.onClick, this.onChange, this.onFocus, this.state, this.label, this.value, this.limit, this.prefix, this.suffix, this.format, composer, updatedFlags, updatedFlags2, this.modifierCode);
        return z_2.a;
    }
}
