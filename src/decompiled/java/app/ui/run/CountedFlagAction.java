package app.ui.run;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.colors.ProgramColors;
import ui.run.RunComposables;

/**
 * Replays StepNumberBadge with the captured count, both flags and colors.
 */
public final class CountedFlagAction implements Function2 {
    public final int count;
    public final boolean completed;
    public final boolean current;
    public final ProgramColors colors;

    public CountedFlagAction(int count, boolean completed, boolean current, ProgramColors colors,
                                        int changed) {
        this.count = count;
        this.completed = completed;
        this.current = current;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = DispatchersKt.updateFlags(1);
        // completed and current stay in constructor order; a swap would still compile but change
        // the badge.
        RunComposables.StepNumberBadge(this.count, this.completed, this.current, this.colors, composer, i);
        return Unit.INSTANCE;
    }
}
