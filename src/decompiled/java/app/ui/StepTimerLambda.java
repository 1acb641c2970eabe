/*
 * Zero-argument callback that shifts a step's duration by a fixed offset. It parses the text in
 * durationText to milliseconds, adds deltaMillis and clamps the result at zero. It then turns the
 * total back into hour, minute and second digits, which StepSheetKt.applyDurationDigits applies to
 * the step together with the text holder and haptics.
 */
package app.ui;

import app.attention.HapticFeedback;
import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function0;
import timer.DurationParser;

import java.util.Arrays;
import java.util.Locale;

public final class StepTimerLambda implements Function0 {

    /**
     * May be negative; for example, -30000 applied to a 20-second duration gives -10000, which the
     * clamp raises to 0.
     */
    public final long deltaMillis;

    public final v0.y0_2 durationText;

    public final HapticFeedback haptics;

    public final StepActions actions;

    public final Step step;

    public StepTimerLambda(long deltaMillis, v0.y0_2 durationText, HapticFeedback hapticFeedback, StepActions stepActions, Step step) {
        this.deltaMillis = deltaMillis;
        this.durationText = durationText;
        this.haptics = hapticFeedback;
        this.actions = stepActions;
        this.step = step;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Adds the offset to the entered duration, clamped at zero, and re-encodes it as h/mm/ss digits.
        long millis = DurationParser.parseMillis((String) this.durationText.getValue()) + this.deltaMillis;
        if (millis < 0) {
            millis = 0;
        }
        long secondsPerHour = 3600;
        // Integer division drops any sub-second part; 3,725,400 ms gives 3725 s, i.e. hours 1,
        // minutes 2 and seconds 5.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / secondsPerHour;
        long secondsPerMinute = 60;
        // Hours use as many digits as needed and minutes and seconds two each, so 1 h 2 min 5 s
        // formats as "10205" before the c6.j_2 calls with '0' and 6.
        String digits = c6.j_2.q0(c6.j_2.s0(java.lang.String.format(Locale.ROOT, "%d%02d%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf((totalSeconds % secondsPerHour) / secondsPerMinute), Long.valueOf(totalSeconds % secondsPerMinute)}, 3)), '0'), 6);
        StepSheetKt.applyDurationDigits(this.actions, this.step, digits, this.durationText, this.haptics);
        return kotlin.Unit.INSTANCE;
    }
}
