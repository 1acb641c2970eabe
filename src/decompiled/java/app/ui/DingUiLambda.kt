/*
 * Holds one two-argument function object whose kind number selects one of fourteen bodies: a
 * ringtone-picker launcher, several composable restart and content lambdas, a coroutine launcher
 * for an animation step, a drag handler and a fling step. Each branch casts the three constructor
 * values back to the types it needs, and treats the two call arguments either as a Composer with
 * its changed flags or as plain event data. Kind 11 builds the alert screen and creates a kind 12
 * instance as its themed content, so kind 12 runs inside kind 11's composition. Values of the
 * wrong type for the chosen kind fail at these casts.
 */
package app.ui

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.alerts.AlertState
import app.run.RunController
import app.alertui.AlertContent
import app.anim.AnimateStep
import app.animation.AnimationRunner
import app.common.ExceptionMapper
import app.controller.DefaultRunController
import app.di.AppContainer
import app.effects.LoadAction
import app.events.ChangeEvent
import app.focus.FocusController
import app.fonts.FontFileLoader
import app.geometry.PackedOffset
import app.gestures.DragDelta
import app.gestures.DragState
import app.gestures.FlingSpec
import app.gestures.FlingState
import app.home.HomeScreenKt
import app.input.InputEvents
import app.attention.RunComposablesKt
import app.nodes.source
import app.pointer.PointerChange
import app.run.RunComposables
import app.text.KeyCodes
import ui.colors.AppTheme
import ui.colors.ExtendedColors
import app.theme.TextColors
import app.tracking.track
import app.typography.LocalTextScale
import app.typography.TextScales
import app.velocity.DragVelocityTracker
import fr.tellezo.ding.R
import fr.tellezo.ding.alert.AlertActivity
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.ThemeMode
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encoding.a_2

/**
 * One class for several small lambdas; [kind] picks the body that [invoke] runs
 * with the three captured values.
 */
class DingUiLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Keeps the three captured values in order and passes kind through unchanged.
     */
    constructor(first: Any?, second: Any?, third: Any?, variant: Int, kind: Int) :
        this(first, second, third, kind)

    /**
     * Swaps the order so the action is stored as first and the text as second, which is the layout
     * the default branch reads; kind 13 matches no numbered case and so reaches that branch.
     */
    constructor(text: String, action: () -> Unit, colors: TextColors) :
        this(action, text, colors, 13)

    /**
     * Applies the same swap as the text-and-action constructor, but with any kind, so the chosen
     * branch must read first as the action and second as the text.
     */
    constructor(text: String, action: () -> Unit, third: Any?, variant: Int, kind: Int) :
        this(action, text, third, kind)

    /**
     * For composable kinds, arg1 is the Composer and arg2 the changed flags; kinds 8 and 10 take a
     * Float, kind 9 a pointer change and an offset, and kind 0 a target string and an optional
     * SoundChoice. Every branch returns Unit.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                // Records which target the picker result belongs to, so it must be set before the
                // picker opens.
                val state = first as MutableState<String?>
                val title = second as String
                val launcher = third as ActivityResultLauncher<Intent>
                val target = arg1 as String
                val choice = arg2 as SoundChoice?

                state.value = target
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                // Offers both notification and alarm sounds by OR-ing the two type flags.
                intent.putExtra(
                    RingtoneManager.EXTRA_RINGTONE_TYPE,
                    RingtoneManager.TYPE_NOTIFICATION or RingtoneManager.TYPE_ALARM,
                )
                // Hides the default and silent entries, so the user can only pick a concrete
                // sound.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, title)
                (choice as? SoundChoice.Custom)?.let {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(it.uri))
                }
                // runCatching catches any Throwable from launch, so a failed launch never leaves
                // this lambda.
                val launched = runCatching { launcher.launch(intent) }
                // On failure the pending target is cleared, so a later result is not applied to a
                // picker that never opened.
                if (launched.exceptionOrNull() != null) {
                    state.value = null
                }
                return Unit
            }

            1 -> {
                val text = second as String
                val primaryAction = first as () -> Unit
                val secondaryAction = third as () -> Unit
                val composer = arg1 as Composer
                // Re-runs the editor route with the same captured values; the flag value 1 sets
                // the low bit that other branches pass to shouldExecute as the force argument.
                EditorScreen.editorRoute(text, primaryAction, secondaryAction, composer, updateChangedFlags(1))
                return Unit
            }

            2 -> {
                val selected = first as Boolean?
                val onChange = second as (Boolean?) -> Unit
                val modifier = third as Modifier
                val composer = arg1 as Composer
                // Re-runs the selector with the same values; the low bit in the flags makes this
                // call run rather than skip.
                SoundPickers.TriStateSelector(selected, onChange, modifier, composer, updateChangedFlags(1))
                return Unit
            }

            3 -> {
                val modifier = first as Modifier
                val focusController = second as FocusController
                val content = third as ComposableLambda
                val composer = arg1 as Composer
                // 385 is 384 plus 1, so this call also has the low force bit set.
                KeyCodes.RootBox(modifier, focusController, content, composer, updateChangedFlags(385))
                return Unit
            }

            4 -> {
                val list = first as List<*>
                val primaryAction = second as () -> Unit
                val secondaryAction = third as () -> Unit
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // The call is skipped only when the low two flag bits equal 2 and the composer
                // allows skipping; for example, changed = 2 gives false and 0, while changed = 3
                // gives true and must run.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The first argument is true once the list has six or more items: five gives
                    // false, six gives true.
                    HomeScreenKt.HomeHeader(list.size >= 6, primaryAction, secondaryAction, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val program = first as Program
                val onClick = second as () -> Unit
                val colors = third as ExtendedColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The button label is the home_start_named string resource formatted with the
                    // program's name, drawn in the strong and onStrong colours.
                    ExceptionMapper.ActionButton(
                        a_2.b0(),
                        a_2.o0(R.string.home_start_named, arrayOf<Any?>(program.name), composer),
                        onClick,
                        null,
                        colors.strong,
                        colors.onStrong,
                        false,
                        0.0f,
                        composer,
                        0,
                        200,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            6 -> {
                val label = second as String
                val onClick = first as () -> Unit
                val modifier = third as Modifier
                val composer = arg1 as Composer
                // Passes the label, then the action; this is the reverse of the order in which
                // they are stored, matching the swapping constructors.
                RunComposables.ActionRowWithLabel(label, onClick, modifier, composer, updateChangedFlags(385))
                return Unit
            }

            7 -> {
                val event = first as ChangeEvent
                val inputEvents = second as InputEvents
                val content = third as ComposableLambda
                val composer = arg1 as Composer
                // Re-runs the event content with the same event, input events and content lambda,
                // with the force bit set.
                ExceptionMapper.EventContent(event, inputEvents, content, composer, updateChangedFlags(385))
                return Unit
            }

            8 -> {
                val scope = first as CoroutineScope
                val runner = second as AnimationRunner
                val event = third as ChangeEvent
                val floatValue = arg1 as Float
                // Each call starts a separate coroutine for the given value; this branch does not
                // cancel coroutines started by earlier calls.
                scope.launch(block = AnimateStep(floatValue, runner, event, null))
                return Unit
            }

            9 -> {
                val drag = first as DragState
                val ref = second as Ref.LongRef
                val tracker = third as DragVelocityTracker
                val change = arg1 as PointerChange
                val offset = arg2 as PackedOffset
                // Reads where the node is now, so that node movement between events can be told
                // apart from pointer movement.
                val position = drag.source().lookup(0L)
                // Shift the accumulated node offset by how far the node itself moved.
                if (!PackedOffset.isSame(position, ref.element)) {
                    // Example: if the last stored position is (10, 0) and the node is now at (15,
                    // 0), the delta is (5, 0) and is added to nodeOffset.
                    val delta = PackedOffset.minus(position, ref.element)
                    drag.nodeOffset = PackedOffset.plus(drag.nodeOffset, delta)
                }
                // Stores the current position so the next event measures movement only since this
                // one.
                ref.element = position
                // The tracker receives the corrected node offset, so velocity is measured in the
                // same frame as the shifted node.
                tracker.track(change, drag.nodeOffset)
                // When no channel is waiting, the delta is dropped.
                drag.channel?.resume(DragDelta(offset.packed))
                return Unit
            }

            10 -> {
                val floatRef = first as Ref.FloatRef
                val flingState = second as FlingState
                val flingSpec = third as FlingSpec
                val floatValue = arg1 as Float
                // floatRef holds the amount already handled, so only the new portion is converted:
                // a value of 10 with 3 already handled gives 7.
                val offset = flingState.toNanos(flingState.toPixels(floatValue - floatRef.element))
                val inner = flingSpec.logic
                // Samples the fling logic at its current velocity with the converted offset, then
                // converts the result back through toVelocity and toPixels.
                val consumed = flingState.toPixels(flingState.toVelocity(inner.sample(inner.velocity, offset, 1)))
                // Adds the result to the running total so the next call subtracts it from its own
                // value.
                floatRef.element += consumed
                return Unit
            }

            11 -> {
                val appContainer = first as AppContainer
                val controller = second as RunController
                val activity = third as AlertActivity
                val composer = arg1 as Composer
                val changed = arg2 as Int
                AlertActivity.initialValue
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Until the repository emits, a default AppSettings() is used, so the first
                    // frame has a theme mode.
                    val settingsState = collectAsState(
                        appContainer.settingsRepository.settings,
                        AppSettings(),
                        null,
                        composer,
                        0,
                        2,
                    )
                    val themeMode = (settingsState.value as AppSettings).themeMode
                    var darkTheme = false
                    // SYSTEM follows the device setting, LIGHT keeps false and DARK sets true;
                    // each case opens its own replace group so switching modes rebuilds only that
                    // slot.
                    when (themeMode) {
                        ThemeMode.SYSTEM -> {
                            composer.startReplaceGroup(-378869029)
                            darkTheme = FontFileLoader.isDarkTheme(composer)
                            composer.endReplaceGroup()
                        }

                        ThemeMode.LIGHT -> {
                            composer.startReplaceGroup(1140019274)
                            composer.endReplaceGroup()
                        }

                        ThemeMode.DARK -> {
                            composer.startReplaceGroup(1140058917)
                            composer.endReplaceGroup()
                            darkTheme = true
                        }

                        else -> {
                            composer.startReplaceGroup(-378870919)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }

                    // Requires the DefaultRunController implementation, because the alert and run
                    // state flows are read from it.
                    val runController = controller as DefaultRunController
                    val alertState = collectAsState(runController.alertStateFlow, composer)
                    val runState = collectAsState(runController.runStateFlow, composer)
                    val value = alertState.value as AlertState?
                    val invalid = composer.changed(alertState) or composer.changedInstance(activity)
                    var effect = composer.rememberedValue()
                    if (invalid || effect === Composer.Empty) {
                        effect = LoadAction(activity, alertState, null)
                        composer.updateRememberedValue(effect)
                    }
                    // Keyed on the current alert value, so the effect restarts whenever a
                    // different alert, or none, is shown.
                    LaunchedEffect(value, effect as suspend CoroutineScope.() -> Unit, composer)
                    // The themed content is a remembered kind 12 lambda with the same alert state,
                    // controller and run state, so it recomposes from those states.
                    AppTheme.ApplyTheme(
                        darkTheme,
                        (settingsState.value as AppSettings).dynamicColor,
                        rememberComposableLambda(
                            1725010472,
                            DingUiLambda(alertState, controller, runState, 12),
                            composer,
                        ),
                        composer,
                        384,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val alertState = first as MutableState<AlertState?>
                val controller = second as RunController
                val runState = third as State<*>
                val composer = arg1 as Composer
                val changed = arg2 as Int
                AlertActivity.initialValue
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val value = alertState.value
                    // With no alert, the group is opened and closed without drawing anything.
                    if (value == null) {
                        composer.startReplaceGroup(503309929)
                    } else {
                        composer.startReplaceGroup(503309930)
                        val currentRunState = runState.value as RunState

                        // The three remembered callbacks take three consecutive slots, so their
                        // order must stay fixed; each is rebuilt only when the controller instance
                        // changes.
                        val acknowledgeChanged = composer.changedInstance(controller)
                        var acknowledge = composer.rememberedValue()
                        if (acknowledgeChanged || acknowledge === Composer.Empty) {
                            acknowledge = controller::acknowledge
                            composer.updateRememberedValue(acknowledge)
                        }

                        val silenceChanged = composer.changedInstance(controller)
                        var silence = composer.rememberedValue()
                        if (silenceChanged || silence === Composer.Empty) {
                            silence = controller::silence
                            composer.updateRememberedValue(silence)
                        }

                        val stopChanged = composer.changedInstance(controller)
                        var stop = composer.rememberedValue()
                        if (stopChanged || stop === Composer.Empty) {
                            stop = controller::stop
                            composer.updateRememberedValue(stop)
                        }

                        // The alert content receives the current alert, the run state and the
                        // controller's acknowledge, silence and stop actions.
                        AlertContent(
                            value,
                            currentRunState,
                            acknowledge as () -> Unit,
                            silence as () -> Unit,
                            stop as () -> Unit,
                            composer,
                            0,
                        )
                    }
                    // Closes whichever of the two groups was opened above, so both paths stay
                    // balanced.
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Any kind not matched above ends here, including 13 from the text-and-action
                // constructor, and expects the action as first and the text as second.
                val text = second as String
                val onClick = first as () -> Unit
                val colors = third as TextColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The label's size comes from the text scale provided through LocalTextScale,
                    // and its colour is the ink colour.
                    RunComposablesKt.TappableLabel(
                        text,
                        onClick,
                        (composer.consume(LocalTextScale) as TextScales).textScale,
                        colors.ink,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
