package app.run

import android.os.SystemClock

/** The time base of RunState: it counts from the device boot, sleep included. */
class ElapsedRealtimeClock {
    fun now(): Long = SystemClock.elapsedRealtime()

    companion object {
        val instance = ElapsedRealtimeClock()
    }
}

/** Wall-clock time, the time base of notifications. */
class WallClock {
    fun now(): Long = System.currentTimeMillis()

    companion object {
        val instance = WallClock()
    }
}
