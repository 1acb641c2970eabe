/*
 * Two-argument function that forwards the captured program, expanded flag, two callbacks and step
 * actions to StepScreenKt.ProgramSettings with the given composer. The changed constructor
 * argument is not stored, and flags always come from v0.b_2.z(1).
 */
package app.ui;

import fr.tellezo.ding.domain.model.Program;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProgramSettingsLambda implements Function2 {

    public final Program program;

    public final boolean expanded;

    public final Function0 onPrimary;

    public final StepActions actions;

    public final Function0 onSecondary;

    public ProgramSettingsLambda(Program program, boolean expanded, Function0 onPrimary, StepActions actions, Function0 onSecondary, int changed) {
        this.program = program;
        this.expanded = expanded;
        this.onPrimary = onPrimary;
        this.actions = actions;
        this.onSecondary = onSecondary;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        v0.r composer = (v0.r) obj;
        ((Integer) obj2).getClass();
        // The Integer is only null-checked by getClass above; its value never reaches
        // ProgramSettings.
        int flags = v0.b_2.z(1);
        StepScreenKt.ProgramSettings(program, expanded, onPrimary, actions, onSecondary, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
