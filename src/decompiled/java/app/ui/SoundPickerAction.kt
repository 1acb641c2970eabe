/*
 * Packs a dozen unrelated callbacks into one ContextFunction. Each constructor stores up to four
 * captured values in first, second, third and fourth, plus a kind code. dispatch then casts those
 * slots back to the types that kind expects before acting on its input. The kinds cover
 * accessibility custom actions, a ringtone-picker result, a step field value, a text input
 * session, opening a link, navigation, clamping and scroll animation frames, infinite transitions,
 * list item measuring and item binding. Slot contents must match the kind exactly, because a
 * mismatch surfaces only as a cast failure when dispatch runs.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.run.LinkKind
import b.PickedUriExtractor
import c.DisposeAction
import c0.InputDisposable
import c0.InputFieldState
import c0.StopCondition
import e.ActivityOutcome
import e2.LayoutScope
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step
import i4.Destination
import i4.StackEntry
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l4.EntryNavigator
import m.AnimationOutcome
import m.AnimationScope
import m.AnimationUtils
import m.Animator
import m.ChildAnimation
import m.InfiniteTransitions
import m4.ScrollHandler
import o2.ActionKeys
import o2.CustomAction
import o2.SemanticsReceiver
import q.DragTarget
import q.LayoutAxis
import q.ScrollDispatcher
import q.ScrollMath
import q6.IntentFactory
import s0.ActivityHost
import u5.ClickCallback
import u5.ContextFunction
import v0.ItemBinding
import v0.MutableState
import v0.ObservableState
import w2.FieldValue
import w2.ImeConfig
import w2.InputService
import w2.InputSession
import x.ListState
import y.ItemContent
import y.ItemHost
import y.ItemScope
import y.MeasuredItem
import app.attention.StepsViewModel

/** One callback type shared by several screens; [kind] selects which one runs. */
class SoundPickerAction : ContextFunction {
    /**
     * Selects the branch of dispatch: values 0 to 10 have their own branch, and every other value
     * falls to the item-binding branch.
     */
    val kind: Int
    /**
     * The slots are untyped and their meaning depends on kind; fourth is declared before third, so
     * constructors assign by name rather than by position.
     */
    val first: Any?
    val second: Any?
    val fourth: Any?
    val third: Any?

    constructor(context: Context, scope: CoroutineScope, host: ActivityHost, message: String) {
        // In the link-opening kind, third carries the message shown when no activity can handle
        // the link.
        kind = 4
        first = context
        second = scope
        fourth = host
        third = message
    }

    @Suppress("UNCHECKED_CAST")
    override fun dispatch(input: Any?): Any? {
        when (kind) {
            0 -> {
                val firstAction = first as ClickCallback<*>?
                val secondAction = second as ClickCallback<*>?
                val firstLabel = third as String
                val secondLabel = fourth as String
                val receiver = input as SemanticsReceiver
                // listOfNotNull drops each action whose callback is null, so zero, one or two
                // custom actions are assigned; both labels are still cast, so both slots must hold
                // strings.
                val actions = listOfNotNull(
                    if (firstAction != null) CustomAction(firstLabel, CallbackAction(firstAction, 0)) else null,
                    if (secondAction != null) CustomAction(secondLabel, CallbackAction(secondAction, 1)) else null
                )
                ActionKeys.customActions.assign(receiver, actions)
                return Unit
            }
            1 -> {
                val defaultName = third as String
                val model = first as PendingJob
                val state = second as MutableState<String?>
                val context = fourth as Context
                val result = input as ActivityOutcome
                // The pending key is read and cleared before the result is checked, so a cancelled
                // pick also forgets which target was waiting.
                val key = state.value
                state.value = null
                // -1 is Activity.RESULT_OK; any other code, or a missing pending key, leaves every
                // sound unchanged.
                if (result.resultCode == -1 && key != null) {
                    val data = result.data
                    @Suppress("DEPRECATION")
                    val uri: Uri? = when {
                        data == null -> null
                        // From API level 34 the picked URI is read through PickedUriExtractor;
                        // older releases use the untyped getParcelableExtra with a safe cast, so a
                        // non-Uri extra yields null.
                        Build.VERSION.SDK_INT >= 34 -> PickedUriExtractor.extract(data) as Uri?
                        else -> data.getParcelableExtra<Parcelable>("android.intent.extra.ringtone.PICKED_URI") as? Uri
                    }
                    if (uri != null) {
                        // A failing title lookup is swallowed so the picked sound is still saved;
                        // a null or blank title falls back to defaultName.
                        val ringingTime = runCatching {
                            RingtoneManager.getRingtone(context, uri)?.getTitle(context)
                        }.getOrNull()
                        val uriValue = uri.toString()
                        val displayName = ringingTime?.takeIf { it.isNotBlank() } ?: defaultName
                        val choice = SoundChoice.Custom(uriValue, displayName)
                        // An empty key targets the default sound, and any other key names the step
                        // whose sound is replaced.
                        if (key.isEmpty()) model.setDefaultSound(choice)
                        else model.setStepSound(key, choice)
                    }
                }
                return Unit
            }
            2 -> {
                val fieldState = first as MutableState<*>
                val editor = second as StepsViewModel
                // The Int input is passed on as its decimal string, so 15 becomes "15".
                applyStepValue(third as StepField, fourth as Step, (input as Int).toString(), fieldState, editor)
                return Unit
            }
            3 -> {
                val fieldState = first as InputFieldState
                val inputService = second as InputService
                val value = third as FieldValue
                val imeConfig = fourth as ImeConfig
                // An unfocused field starts no session but still returns a disposable.
                if (fieldState.isFocused()) {
                    val processor = fieldState.editProcessor
                    val onValueChange = fieldState.onValueChange
                    val onImeAction = fieldState.onImeAction
                    // The edit callback is built before the session exists, so it gets a reference
                    // that is filled only after startInput returns.
                    val sessionRef = Ref.ObjectRef<InputSession?>()
                    val editCallback = InputEditCallback(processor, onValueChange, sessionRef, 3)
                    val platform = inputService.platform
                    platform.startInput(value, imeConfig, editCallback, onImeAction)
                    val session = InputSession(inputService, platform)
                    // The same session is stored on the service, in the callback's reference and
                    // on the field.
                    inputService.currentSession.set(session)
                    sessionRef.element = session
                    fieldState.inputSession = session
                }
                return InputDisposable()
            }
            4 -> {
                val context = first as Context
                val scope = second as CoroutineScope
                val host = fourth as ActivityHost
                val message = third as String
                val linkKind = input as LinkKind
                // When no activity handles the intent, the message is shown from a coroutine on
                // scope instead of letting the exception escape.
                try {
                    context.startActivity(IntentFactory.create(context, linkKind))
                } catch (e: ActivityNotFoundException) {
                    scope.launch { host.showMessage(message) }
                }
                return Unit
            }
            5 -> {
                val navigated = first as Ref.BooleanRef
                val navigator = second as EntryNavigator
                val destination = third as Destination
                val args = fourth as Bundle?
                val entry = input as StackEntry
                // The flag is set before the entry is added, so the caller can tell that this
                // callback ran.
                navigated.element = true
                navigator.add(destination, args, entry, emptyList())
                return Unit
            }
            6 -> {
                val animator = first as Animator
                val outcome = second as AnimationOutcome
                val block = third as ContextFunction?
                val clamped = fourth as Ref.BooleanRef
                val scope = input as AnimationScope
                // Frame state is copied into the animator first. If clampValue turned 120 into
                // 100, then 100 is written back and the block runs; the animation is then stopped
                // and cancelled, and clamped becomes true.
                AnimationUtils.syncState(scope, animator.state)
                val current = scope.valueState
                val bounded = Animator.clampValue(animator, current.value)
                if (bounded != current.value) {
                    animator.state.valueState.value = bounded
                    outcome.latestValue.value = bounded
                    block?.dispatch(animator)
                    scope.runningState.value = false
                    scope.onCancel.invoke()
                    clamped.element = true
                } else {
                    // When the value is already in range, the block still runs once per frame.
                    block?.dispatch(animator)
                }
                return Unit
            }
            7 -> {
                val overrideState = first as MutableState<*>
                val transitions = second as InfiniteTransitions
                val scale = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                val frameTime = input as Long
                val override = overrideState.value as ObservableState<*>?
                val playTime = if (override != null) (override.value as Number).toLong() else frameTime
                val startTime = transitions.startTime
                val animations = transitions.animations
                // Restart every child when the clock starts or the duration scale changes
                if (startTime == Long.MIN_VALUE || scale.element != AnimationUtils.durationScale(scope.coroutineContext)) {
                    transitions.startTime = frameTime
                    val content = animations.content
                    val size = animations.size
                    for (i in 0 until size) {
                        (content[i] as ChildAnimation).needsRestart = true
                    }
                    scale.element = AnimationUtils.durationScale(scope.coroutineContext)
                }
                val durationScale = scale.element
                // A zero scale snaps every child to its target value and keeps it flagged for
                // restart, which also keeps the division below from running with zero.
                if (durationScale == 0.0f) {
                    val content = animations.content
                    val size = animations.size
                    for (i in 0 until size) {
                        val child = content[i] as ChildAnimation
                        child.valueState.value = child.animation.targetValue
                        child.needsRestart = true
                    }
                } else {
                    // Elapsed time is divided by the scale, so 1000 units past the start at scale
                    // 2.0 gives 500.
                    val elapsed = ((playTime - transitions.startTime) / durationScale).toLong()
                    val content = animations.content
                    val size = animations.size
                    var allFinished = true
                    for (i in 0 until size) {
                        val child = content[i] as ChildAnimation
                        if (!child.finished) {
                            child.owner.runningState.value = false
                            if (child.needsRestart) {
                                child.needsRestart = false
                                // A restarted child measures its time from the current elapsed
                                // value, so it begins at childTime 0.
                                child.startOffset = elapsed
                            }
                            val childTime = elapsed - child.startOffset
                            child.valueState.value = child.animation.valueAt(childTime)
                            child.finished = child.animation.isFinishedAt(childTime)
                        }
                        if (!child.finished) {
                            allFinished = false
                        }
                    }
                    // The transition counts as running while any child is unfinished; finished
                    // children are skipped and keep their last value.
                    transitions.isRunning.value = !allFinished
                }
                return Unit
            }
            8 -> {
                val lastValue = first as Ref.FloatRef
                val dispatcher = second as ScrollDispatcher
                val velocity = third as Ref.FloatRef
                val scope = input as AnimationScope
                // delta is the change since the previous frame, and lastValue moves to the frame
                // value even when only part of delta was scrolled.
                val delta = (scope.valueState.value as Number).toFloat() - lastValue.element
                val consumed = dispatcher.scrollBy(delta)
                lastValue.element = (scope.valueState.value as Number).toFloat()
                velocity.element = (scope.converter.reader.dispatch(scope.velocity) as Number).toFloat()
                // Stop the animation once the scroll could not take the whole delta
                if (abs(delta - consumed) > 0.5f) {
                    // A delta of 10 with 4 consumed leaves 6, which is above 0.5, so the animation
                    // ends here.
                    scope.runningState.value = false
                    scope.onCancel.invoke()
                }
                return Unit
            }
            9 -> {
                val lastValue = first as Ref.FloatRef
                val handler = second as ScrollHandler
                val target = third as DragTarget
                val stopCondition = fourth as StopCondition
                val scope = input as AnimationScope
                val valueState = scope.valueState
                val onCancel = scope.onCancel
                val runningState = scope.runningState
                val delta = (valueState.value as Number).toFloat() - lastValue.element
                // A negligible delta is neither dispatched nor added, but the stop condition is
                // still checked.
                if (!ScrollMath.isNegligible(delta)) {
                    // If the handler leaves a non-negligible remainder, the animation stops at
                    // once and lastValue is not advanced.
                    if (!ScrollMath.isNegligible(delta - handler.consume(target, delta))) {
                        runningState.value = false
                        onCancel.invoke()
                        return Unit
                    }
                    lastValue.element += delta
                }
                // The stop condition sees the accumulated value, including this frame's delta.
                if (stopCondition.check(lastValue.element) as Boolean) {
                    runningState.value = false
                    onCancel.invoke()
                }
                return Unit
            }
            10 -> {
                val heights = first as MutableList<Int>?
                val counter = second as Ref.IntRef
                val items = third as List<*>
                val listState = fourth as ListState
                val item = input as MeasuredItem
                // An item without placeables counts as zero, so it adds a total of 0.
                val count = item.placeables?.count() ?: 0
                var total = 0
                // For a packed size of width 100 and height 40, a vertical list adds 40 and a
                // horizontal one adds 100.
                for (i in 0 until count) {
                    val size = item.placeables?.sizeAt(i) ?: 0L
                    // The packed size holds the width in the high and the height in the low 32 bits
                    total += if (listState.axis == LayoutAxis.Vertical) {
                        (size and 0xffffffffL).toInt()
                    } else {
                        (size shr 32).toInt()
                    }
                }
                // Totals are appended only when a heights list was supplied.
                heights?.add(total)
                // The counter counts measured items but stops rising once it reaches items.size.
                if (counter.element != items.size) {
                    counter.element++
                }
                return Unit
            }
            else -> {
                // Every kind without its own branch binds the content to the host and returns a
                // DisposeAction built from that host.
                val host = first as ItemHost
                host.binding = ItemBinding(second as ItemContent, third as LayoutScope, fourth as ItemScope)
                return DisposeAction(12, host)
            }
        }
    }

    /**
     * Slots are stored exactly as given, so the caller must use the order that dispatch expects
     * for kind.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Ringtone-result kind; the parameters arrive in a different order than the slots they fill.
     */
    constructor(defaultName: String, model: PendingJob, state: MutableState<String?>, context: Context) {
        kind = 1
        third = defaultName
        first = model
        second = state
        fourth = context
    }

    /**
     * List-measure kind; heights may be null, in which case totals are not collected.
     */
    constructor(heights: ArrayList<Int>?, counter: Ref.IntRef, items: List<*>, index: Int, listState: ListState) {
        kind = 10
        first = heights
        second = counter
        third = items
        fourth = listState
    }
}
