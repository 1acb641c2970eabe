/*
 * Captures every argument of RunComposablesKt.ConfirmDialog so the call can be replayed later:
 * invoke casts its first argument to v0.r, ignores the second, and forwards the nine stored values
 * with that composer.
 */
package app.attention;

import h5.z_2;

import u5.a_2;
import u5.e_2;

import v0.b_2;
import v0.r;

public final class ConfirmDialogLambda
implements e_2 {
    public final String name;
    public final String label;
    public final String tag;
    public final a_2 onClick;
    public final a_2 onLongClick;
    public final String description;
    public final boolean enabled;
    public final int flags;
    public final int modifierCode;

    public ConfirmDialogLambda(String name, String label, String tag, a_2 onClick, a_2 onLongClick, String description, boolean enabled, int flags, int modifierCode) {
        this.name = name;
        this.label = label;
        this.tag = tag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.description = description;
        this.enabled = enabled;
        this.flags = flags;
        this.modifierCode = modifierCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        r composer = (r)composerArg;
        // Bit 0 of the stored flag word is forced on before b_2.z, so flags 6 becomes 7 and flags
        // 7 stays 7, while modifierCode goes through unchanged.
        int updatedFlags = this.flags | 1;
        updatedFlags = b_2.z(updatedFlags);
        RunComposablesKt.ConfirmDialog(this.name, this.label, this.tag, this.onClick, this.onLongClick, this.description, this.enabled, composer, updatedFlags, this.modifierCode);
        return z_2.a;
    }
}
