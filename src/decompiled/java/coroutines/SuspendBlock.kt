package coroutines

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import gesture.TimestampHolder
import press.awaitEvent
import touch.isBusy

suspend fun AwaitPointerEventScope.emitFirstTimestamp(onTimestamp: (Offset) -> Unit) {
    val input = awaitEvent()
    // Consuming the press keeps other detectors from handling it.
    input.consume()
    onTimestamp(input.position)
    // Waits for release; null means cancellation, so nothing is consumed then.
    waitForUpOrCancellation(PointerEventPass.Main)?.consume()
}

suspend fun AwaitPointerEventScope.relayStates(onStatusChanged: (Boolean) -> Unit) {
    while (true) {
        // The Initial pass sees events before child handlers.
        awaitPointerEvent(PointerEventPass.Initial).let { state ->
            onStatusChanged(!state.isBusy)
        }
    }
}

suspend fun AwaitPointerEventScope.trackLatestResult(result: TimestampHolder) {
    // Tracking starts even when a child already consumed the press.
    awaitFirstDown(requireUnconsumed = false).let { state ->
        result.id = state.id
        result.timestamp = state.position
    }
    while (true) {
        awaitPointerEvent(PointerEventPass.Main).let { state ->
            state.changes.filter { it.pressed }.let { validTimestamps ->
                validTimestamps.find { it.id == result.id }?.let { rtResult ->
                    result.id = rtResult.id
                    result.timestamp = rtResult.position
                } ?: run {
                    validTimestamps.lastOrNull()?.let { rtResult ->
                        result.id = rtResult.id
                        result.timestamp = rtResult.position
                    }
                }
                // Plus aucun pointeur pressé : fin du suivi
                if (validTimestamps.isEmpty()) {
                    // -1 marks that no pointer is tracked.
                    result.id = PointerId(-1L)
                    return
                }
            }
        }
    }
}
