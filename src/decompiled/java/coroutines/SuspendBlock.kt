/*
 * Three pointer-input helpers run inside AwaitPointerEventScope. emitFirstPosition consumes one
 * event from awaitEvent, reports its position, then consumes the matching release. relayStates
 * reports the negated isBusy of every Initial-pass event, forever. trackLatestResult writes into a
 * caller-owned TimestampHolder: it stores the first down, follows that pointer while it stays
 * pressed, and then follows another pressed pointer.
 */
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

suspend fun AwaitPointerEventScope.emitFirstPosition(onPosition: (Offset) -> Unit) {
    val input = awaitEvent()
    input.consume()
    onPosition(input.position)
    // waitForUpOrCancellation returns null when the gesture is cancelled, so nothing is consumed
    // then.
    waitForUpOrCancellation(PointerEventPass.Main)?.consume()
}

suspend fun AwaitPointerEventScope.relayStates(onStatusChanged: (Boolean) -> Unit) {
    // The loop never returns, so the only way to stop it is to cancel the enclosing coroutine.
    while (true) {
        awaitPointerEvent(PointerEventPass.Initial).let { event ->
            onStatusChanged(!event.isBusy)
        }
    }
}

suspend fun AwaitPointerEventScope.trackLatestResult(result: TimestampHolder) {
    // With requireUnconsumed = false, a down that another handler already consumed still starts
    // tracking.
    awaitFirstDown(requireUnconsumed = false).let { down ->
        result.id = down.id
        result.timestamp = down.position
    }
    while (true) {
        awaitPointerEvent(PointerEventPass.Main).let { event ->
            event.changes.filter { it.pressed }.let { pressed ->
                pressed.find { it.id == result.id }?.let { change ->
                    result.id = change.id
                    result.timestamp = change.position
                } ?: run {
                    // If the tracked pointer is lifted, tracking moves to the last pressed change.
                    // For example, if id 3 is lifted while 1 and 5 stay pressed, tracking moves to
                    // 5.
                    pressed.lastOrNull()?.let { change ->
                        result.id = change.id
                        result.timestamp = change.position
                    }
                }
                // Plus aucun pointeur pressé : fin du suivi
                if (pressed.isEmpty()) {
                    // Here the lastOrNull branch found nothing, so timestamp keeps the last known
                    // position, and the id is reset to PointerId(-1L).
                    result.id = PointerId(-1L)
                    return
                }
            }
        }
    }
}
