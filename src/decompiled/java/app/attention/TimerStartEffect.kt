package app.attention

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay

/**
 * Sets [elapsed] to the current time and, when [running], keeps updating it while the
 * lifecycle is at least started.
 */
@Composable
private fun TimerStartEffect(
    running: Boolean,
    elapsed: MutableLongState,
    id: String,
) {
    val owner = LocalLifecycleOwner.current
    // Kept across recompositions and reset only when id changes. The effect also restarts when
    // running changes, so the loop starts once running turns true.
    val startTimerMs = remember(id) { SystemClock.elapsedRealtime() }
    LaunchedEffect(id, running) {
        elapsed.longValue = SystemClock.elapsedRealtime()
        if (running) {
            // The loop is cancelled below STARTED and rerun on return; startTimerMs stays fixed,
            // so time spent stopped still counts.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    elapsed.longValue = (SystemClock.elapsedRealtime() - startTimerMs).coerceAtLeast(0L)
                    delay(1000L)
                }
            }
        }
    }
}
