/*
 * Lookup table indexed by RunStatus ordinal that gives case numbers 1 to 4 for RUNNING, PAUSED,
 * WAITING_ACK and FINISHED, for use in switches on RunStatus.
 */
package app.run;

import fr.tellezo.ding.domain.engine.RunStatus;

public abstract class RunStatusMapping {

    public static final int[] $SwitchMap$fr$tellezo$ding$domain$engine$RunStatus;

    static {
        // Sized to cover every RunStatus constant, so a constant not listed below keeps 0, which
        // matches none of the case numbers.
        int[] iArr = new int[RunStatus.values().length];
        try {
            iArr[RunStatus.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RunStatus.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RunStatus.WAITING_ACK.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RunStatus.FINISHED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$fr$tellezo$ding$domain$engine$RunStatus = iArr;
    }
}
