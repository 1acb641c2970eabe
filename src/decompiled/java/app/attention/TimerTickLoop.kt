package app.attention

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

/** While [running], refreshes [elapsed] once a second with the time since [startMs], never below zero. */
@Composable
private fun TimerTickLoop(
    running: Boolean,
    startMs: Long,
    elapsed: MutableLongState,
) {
    // Restarts when startMs changes; when running is false the effect ends and elapsed keeps its
    // last value.
    LaunchedEffect(running, startMs) {
        while (running) {
            elapsed.longValue = (SystemClock.elapsedRealtime() - startMs).coerceAtLeast(0L)
            delay(1000L)
        }
    }
}
