package app.ui.run;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.colors.ProgramColors;
import ui.run.RunComposables;

/**
 * Replays StepNumberBadge with the captured count, both flags and target colors.
 */
public final class CountedFlagAction implements Function2 {
    public final int count;
    public final boolean flagA;
    public final boolean flagB;
    public final ProgramColors target;

    public CountedFlagAction(int count, boolean flagA, boolean flagB, ProgramColors target,
                                        int changed) {
        this.count = count;
        this.flagA = flagA;
        this.flagB = flagB;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = DispatchersKt.updateFlags(1);
        // flagA and flagB stay in constructor order; swapping them would still compile but change
        // the badge.
        RunComposables.StepNumberBadge(this.count, this.flagA, this.flagB, this.target, composer, i);
        return Unit.INSTANCE;
    }
}
