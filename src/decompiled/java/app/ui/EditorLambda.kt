/*
 * Holds several zero-argument callbacks in one class, choosing the body by `kind` and passing each
 * body's inputs through the untyped first, second and third slots. The secondary constructors put
 * their arguments into the slot order their branch reads, and each branch casts its slots back to
 * the stored types. The editor bodies copy a title, decide whether leaving needs a discard dialog,
 * toggle pause and resume, and request the notification permission. The others swap composer
 * fields, resume queued requests, or combine batches.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.attention.HapticFeedback
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import kotlin.coroutines.resume
import app.run.RunController
import app.home.ProgramsViewModel

// Zero-argument function bodies, selected by `kind`.
class EditorLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * pendingStartIndex goes to `second` and showPermissionDialog to `third`, as the kind 8 branch
     * reads them.
     */
    constructor(
        permission: c.m_2,
        showPermissionDialog: MutableState<Boolean>,
        pendingStartIndex: MutableState<Int?>,
    ) : this(permission, pendingStartIndex, showPermissionDialog, 8)

    /**
     * Only composer, changes and slots are stored; they fill first, second and third, which kind 4
     * reads back under those positions.
     */
    constructor(
        composer: v0.r,
        changes: w0.a_2,
        slots: v0.e2_2,
        holder: v0.x0_2,
    ) : this(composer, changes, slots, 4)

    /**
     * viewModel goes to `first` and haptic to `second`, matching the kind 2 branch.
     */
    constructor(
        haptic: HapticFeedback,
        viewModel: ProgramsViewModel,
        runState: MutableState<RunState?>,
    ) : this(viewModel, haptic, runState, 2)

    /**
     * Kinds 0, 1, 2 and 8 return Unit, and kind 4 never returns normally. Kinds 5, 6 and 7 return
     * the value of their last expression. Any kind above 7 runs the else body.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Copies stepActions.title into the string state held in third before playing the
                // release feedback.
                val stepActions = first as StepActions
                val haptic = second as HapticFeedback
                (third as MutableState<String>).value = stepActions.title

                haptic.triggerReleaseFeedback()
                Unit
            }
            // Asks before leaving when the edited program differs from the original.
            1 -> {
                val editorState = first as EditorState
                val onLeave = second as () -> Any?
                val discardDialog = third as MutableState<Boolean>

                val edited = editorState.edited
                // Equality is by equals. A null edited copy, or one equal to original, calls
                // onLeave directly. Only a non-null copy that differs opens the discard dialog,
                // and onLeave is then not called.
                if (edited != null && edited != editorState.original) {
                    discardDialog.value = true
                } else {
                    onLeave.invoke()
                }
                Unit
            }
            // Paused means resume, anything else pauses the engine.
            2 -> {
                val haptic = second as HapticFeedback
                val runController = (first as ProgramsViewModel).runController
                val runState = third as MutableState<RunState?>

                haptic.triggerPressFeedback()
                // A missing run state gives a null status, which is not PAUSED, so the controller
                // pauses. Press feedback fires first in either case.
                val status = runState.value?.status
                val controller = runController as RunController
                if (status == RunStatus.PAUSED) {
                    controller.resume()
                } else {
                    controller.pause()
                }
                Unit
            }

            3 -> {
                val state = first as q.h_2
                val target = second as q.g2_2
                val snapshot = third as q.d_2

                val queue = state.u
                // Resumes queued requests from the end while their rectangles are already in view.
                while (true) {
                    val vector = queue.a
                    var size = vector.f
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val position = (vector.d[size] as q.g_2).a_3.invoke() as n1.c_2?
                    if (position != null && !state.J0(position, state.y)) {
                        break
                    }
                    val pending = queue.a
                    (pending.k(pending.f - 1) as q.g_2).b.resume(Unit)
                }
                // state.w is cleared only when I0 yields a non-null value that J0 accepts;
                // otherwise it keeps its value.
                if (state.w) {
                    val current = state.I0()
                    if (current != null && state.J0(current, state.y)) {
                        state.w = false
                    }
                }
                // target.e is set from H0 for the snapshot whether the loop emptied the queue or
                // stopped early.
                target.e = q.h_2.H0(state, snapshot)
                Unit
            }

            // The body always throws; the saved composer state is restored on the way out.
            4 -> {
                val composer = first as v0.r
                val changes = second as w0.a_2
                val slots = third as v0.e2_2

                // Values are saved outermost first and restored by finally blocks in reverse
                // order. When the inner block throws, holder.e, then composer.G, o and v, then
                // holder.b get their prior values back.
                val holder = composer.M
                val savedChanges = holder.b
                try {
                    holder.b = changes
                    val savedSlots = composer.G
                    val savedWritable = composer.o
                    val savedKey = composer.v
                    // o and v are set to null, not to new values, while the swapped changes and
                    // slots are in place.
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = slots
                        val savedFlag = holder.e
                        try {
                            holder.e = false
                            throw NullPointerException()
                        } finally {
                            holder.e = savedFlag
                        }
                    } finally {
                        composer.G = savedSlots
                        composer.o = savedWritable
                        composer.v = savedKey
                    }
                } finally {
                    holder.b = savedChanges
                }
            }

            5 -> {
                val callbacks = first as v0.e0_2
                val writer = second as w.w_2
                val scope = third as w.c_2

                // The result is what w.j_2 returns for the writer, the reader stored in callbacks,
                // the scope and the map built from both.
                val reader = callbacks.value as w.h_2
                val keyIndexMap = f1.x_2(writer.e.f.value as z5.d_2, reader)
                w.j_2(writer, reader, scope, keyIndexMap)
            }

            6 -> {
                val key = first as v0.a_2?
                val updater = second as v0.i2
                val provider = third as w0.k0_2

                if (key != null) {
                    updater.a(updater.c(key) - updater.t)
                }
                val before = updater.t
                var sibling: Int? = null
                val previousBatches = a.a_2.H(updater, null, before, null)
                val last = i5.l_2.G0(previousBatches) as g1.b_2?
                if (last != null) {
                    sibling = last.a
                }
                // sibling stays null when previousBatches has no last element, and provider.d then
                // receives null. nextBatch is rebuilt only when a sibling exists and provider.d
                // returned a non-empty collection.
                var nextBatch = provider.d(sibling)
                if (sibling != null && !nextBatch.isEmpty()) {
                    val rest = i5.l_2.x0(1, nextBatch)
                    nextBatch = i5.l_2.J0(a.a_2.c0(g1.b_2(null, sibling)), rest)
                }
                i5.l_2.J0(previousBatches, nextBatch)
            }

            7 -> {
                val node = first as z.f_2
                val rect = z.f_2.H0(node, second as g2.g1_2, third as a2.d_2)
                // A null rect makes the branch return null; otherwise it returns what rect.i gives
                // for the adjusted offset.
                if (rect != null) {
                    val holder = node.r
                    if (d3.l_2.a(holder.y, 0L)) {
                        t.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // flipping both sign bits negates the packed offset
                    rect.i(holder.L0(rect, holder.y) xor -0x7FFFFFFF80000000L)
                } else {
                    null
                }
            }

            else -> {
                val permission = first as c.m_2
                val showPermissionDialog = third as MutableState<Boolean>
                val pendingStartIndex = second as MutableState<Int?>

                // Both states are written before permission.U is called with the Android
                // POST_NOTIFICATIONS permission name. The start index is always 0 here.
                showPermissionDialog.value = true
                pendingStartIndex.value = 0
                permission.U("android.permission.POST_NOTIFICATIONS")
                Unit
            }
        }
}
