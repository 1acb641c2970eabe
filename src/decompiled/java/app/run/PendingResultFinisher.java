/*
 * Callback that, on each call to c, finishes the held BroadcastReceiver.PendingResult and returns
 * Unit. Variant 0 reads AlarmReceiver.NO_FLAGS and any other value reads
 * NotificationActionReceiver.NO_FLAGS. Both paths finish the result in the same way.
 */
package app.run;

import android.content.BroadcastReceiver;

import fr.tellezo.ding.runtime.AlarmReceiver;
import fr.tellezo.ding.runtime.NotificationActionReceiver;

import kotlin.Unit;

public final class PendingResultFinisher implements u5.c_2 {
    public final int variant;
    public final BroadcastReceiver.PendingResult result;

    public PendingResultFinisher(BroadcastReceiver.PendingResult pendingResult, int variant) {
        this.variant = variant;
        this.result = pendingResult;
    }

    @Override
    public final Object c(Object obj) {
        Unit unit = Unit.INSTANCE;
        BroadcastReceiver.PendingResult pendingResult = this.result;
        switch (this.variant) {
            case 0:
                int alarmFlags = AlarmReceiver.NO_FLAGS;
                // Finishing tells Android that handling of the asynchronous broadcast is done; the
                // argument obj is not read.
                pendingResult.finish();
                return unit;
            default:
                int actionFlags = NotificationActionReceiver.NO_FLAGS;
                pendingResult.finish();
                return unit;
        }
    }
}
