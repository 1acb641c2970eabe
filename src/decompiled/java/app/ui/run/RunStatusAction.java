/*
 * Draws RunComposables.RunStatusBanner from a captured run status, colors, a progress value and
 * start, pause and stop callbacks each time it is invoked with a Composer as its first argument.
 */
package app.ui.run;

import fr.tellezo.ding.domain.engine.RunStatus;

import core.Unit;
import functions.ClickCallback;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.colors.ProgramColors;
import ui.run.RunComposables;

public final class RunStatusAction implements Function2 {
    public final RunStatus runStatus;
    public final ProgramColors colors;
    /**
     * Forwarded as it is; no range check on progress happens in this class.
     */
    public final float progress;
    public final ClickCallback onStart;
    public final ClickCallback onPause;
    public final ClickCallback onStop;

    public RunStatusAction(RunStatus runStatus, ProgramColors colors,
                                     float progress, ClickCallback onStart, ClickCallback onPause, ClickCallback onStop, int changed) {
        this.runStatus = runStatus;
        this.colors = colors;
        this.progress = progress;
        this.onStart = onStart;
        this.onPause = onPause;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = DispatchersKt.updateFlags(1);
        // The three callbacks share one type, so only their positions bind start, pause and stop
        // to the right parts of the banner.
        RunComposables.RunStatusBanner(this.runStatus, this.colors, this.progress, this.onStart, this.onPause, this.onStop, composer, i);
        return Unit.INSTANCE;
    }
}
