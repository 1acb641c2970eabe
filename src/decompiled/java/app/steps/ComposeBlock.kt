/*
 * Renders one of four Compose UI blocks chosen by kind, with four untyped stored values that each
 * kind casts to its own types. Kind 0 lays out an optional icon, a size-dependent gap and a text
 * label. Kind 1 shows a collapsible editor section. Kind 2 shows three duration shortcut rows.
 * Every other kind shows three dropdown menu items. Each branch first asks the composer whether to
 * run, and otherwise skips to the group end. Callback objects are cached in the composer's
 * remembered slots and rebuilt only when their inputs change, so the order of those reads must
 * stay fixed.
 */
package app.steps

import app.attention.HapticFeedback
import app.home.DropdownItems
import app.ui.ActionRow
import app.ui.ActionRunner
import app.ui.EditorActions
import app.ui.EditorScreen
import app.ui.FlagToggleLambda
import app.ui.ResetAndInvokeAction
import app.ui.StepTimerLambda
import app.vector.path.ImageVector
import common.MetadataRepoLoader
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import layout.FlowRowScope
import layout.RowScope
import layout.Spacers
import layout.TileScope
import lazylist.LazyItemScope
import material.Icon
import material.MenuItem
import material.Text
import modifier.Modifier
import runtime.Composer
import runtime.Composition
import runtime.MutableState
import text.TextStyle

/**
 * stateA to stateD carry no types of their own, and each kind casts them differently. The creator
 * must pass values that match the chosen kind, or invoke fails with a ClassCastException. Any kind
 * other than 0, 1 or 2 falls through to the menu branch.
 */
class ComposeBlock(
    val stateA: Any?,
    val stateB: Any?,
    val stateC: Any?,
    val stateD: Any?,
    val kind: Int,
): (Any?, Any?, Any?) -> Any? {

    /**
     * The changed mask feeds shouldExecute in every branch. Its first argument is bit 0. Its
     * second is false only when bit 4 is set and bit 0 is clear. For example, 16 gives (0, false),
     * 18 gives (0, false), 17 gives (1, true) and 0 gives (0, true).
     */
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? =
        when(kind) {
            0 -> {
                val imageVector: ImageVector? = stateA as ImageVector?
                val buttonSize: ButtonSize = stateB as ButtonSize
                val text: String = stateC as String
                val textStyle: TextStyle = stateD as TextStyle
                val buttonScope: RowScope = scope as RowScope
                val flags = changed as Int
                val composer = composerArg as Composer
                // The body runs only when shouldExecute allows it; otherwise skipToGroupEnd keeps
                // what this group emitted last time.
                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    // A null imageVector leaves out both the icon and the spacer, so the text
                    // starts with no gap.
                    if (imageVector != null) {
                        // Distinct group keys for the icon and no-icon paths keep their slots
                        // apart. Both groups are closed by the endGroup after the branch.
                        composer.startReplaceGroup(-1978323868)
                        Icon.show(
                            imageVector,
                            null,
                            androidx.compose.foundation.layout.c_2.h(
                                Modifier.Empty,
                                buttonSize.iconSize
                            ),
                            0L,
                            composer,
                            48,
                            8
                        )
                        // XL buttons use a 12 gap between icon and text, all other sizes 8.
                        Spacers.spacer(
                            androidx.compose.foundation.layout.c_2.l(if (buttonSize == ButtonSize.XL) 12 else 8),
                            composer
                        )
                    } else {
                        // This group is empty and is closed straight away, so the text after it
                        // always follows exactly one group, whichever path ran.
                        composer.startReplaceGroup(-1982212973)
                    }
                    composer.endGroup(false)
                    // The text is emitted outside both replace groups, so it appears whether or
                    // not an icon was drawn.
                    Text.show(
                        text,
                        null,
                        0L,
                        0L,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        textStyle,
                        composer,
                        0,
                        3120,
                        55294
                    )
                } else {
                    // The skip path creates nothing, so no remembered slots are read or written on
                    // this pass.
                    composer.skipToGroupEnd()
                }
                // Every branch yields Unit, both when it runs and when it skips.
                Unit
            }

            // Here stateA is the program, stateB the expanded flag, stateC the editor actions and
            // stateD a two-argument callback, and the scope must be a LazyItemScope.
            1 -> {
                val program: Program = stateA as Program
                val expandedState: MutableState<Boolean> = stateB as MutableState<Boolean>
                val editorActions: EditorActions = stateC as EditorActions
                val updateProgramCallback = stateD as Function2<*, *, *>
                val itemScope: LazyItemScope = scope as LazyItemScope
                val composer = composerArg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    // Reading the state value here ties this block to the flag, so a toggle
                    // recomposes it.
                    val expanded: Boolean = expandedState.value
                    val flagChanged = composer.changed(expandedState)

                    // This slot holds the toggle lambda. The next rememberedValue call reads the
                    // slot after it, which holds the runner.
                    var rememberedToggle = composer.rememberedValue()
                    // The toggle lambda is rebuilt only when the state object changes or nothing
                    // is remembered yet. Remembered slots are positional, so these two reads must
                    // stay in this order.
                    if (flagChanged || rememberedToggle === Composition.Empty) {
                        val created = FlagToggleLambda(expandedState, 0)
                        composer.updateRememberedValue(created)
                        rememberedToggle = created
                    }
                    // Whether it was just built or reused, the toggle is a FlagToggleLambda bound
                    // to expandedState.
                    val onToggle = rememberedToggle as Function0<*>
                    // The runner is rebuilt when either the callback or the program instance
                    // changes.
                    val runnerChanged = composer.changed(updateProgramCallback) or composer.changedInstance(program)
                    var rememberedRunner = composer.rememberedValue()
                    if (runnerChanged || rememberedRunner === Composition.Empty) {
                        val created = ActionRunner(1, updateProgramCallback, program)
                        composer.updateRememberedValue(created)
                        rememberedRunner = created
                    }
                    // The section gets the expanded value read above, not the state object.
                    // Toggling therefore reaches it only through onToggle and a later
                    // recomposition.
                    EditorScreen.collapsibleSection(
                        program,
                        expanded,
                        onToggle,
                        editorActions,
                        rememberedRunner as Function0<*>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Here stateA is the editable duration text, stateB the haptic feedback, stateC the
            // editor actions and stateD the step being edited.
            2 -> {
                val durationText: MutableState<String> = stateA as MutableState<String>
                val hapticFeedback: HapticFeedback = stateB as HapticFeedback
                val editorActions: EditorActions = stateC as EditorActions
                val step: Step = stateD as Step
                val flowRowScope: FlowRowScope = scope as FlowRowScope
                val composer: Composer = composerArg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    // Durations are in milliseconds: 30000 is 30 s, 60000 is 1 min and 300000 is 5
                    // min, matching the string names.
                    val array = arrayOfNulls<Pair<Long, Int>>(3)
                    array[0] = Pair(30000L, R.string.shortcut_30s)
                    array[1] = Pair(60000L, R.string.shortcut_1min)
                    array[2] = Pair(300000L, R.string.shortcut_5min)
                    // The array is fully filled before conversion, so the cast to a list of
                    // non-null pairs holds for all three entries.
                    val shortcutItemList = MetadataRepoLoader.asList(array) as List<Pair<Long, Int>>
                    val shortcutItemIterator = shortcutItemList.iterator()
                    while (shortcutItemIterator.hasNext()) {
                        val shortcut = shortcutItemIterator.next()
                        val millis: Long = shortcut.first
                        // The label comes from n0, called with the string resource id and the
                        // composer.
                        val label: String =
                            kotlinx.serialization.encoding.a_2.n0(shortcut.second, composer)
                        // Each shortcut remembers its own lambda, keyed on millis as well. The
                        // list is fixed at three entries, so the slot count stays the same across
                        // recompositions.
                        val inputsChanged = composer.changed(durationText) or
                            composer.changed(hapticFeedback) or
                            composer.changedInstance(editorActions) or
                            composer.changedInstance(step) or
                            composer.changedLong(millis)
                        // All five change checks above use or, so each one runs for every
                        // shortcut. The remembered read that follows therefore always sits at the
                        // same position within that shortcut.
                        var rememberedAction = composer.rememberedValue()
                        if (inputsChanged || rememberedAction === Composition.Empty) {
                            val created = StepTimerLambda(millis, durationText, hapticFeedback, editorActions, step)
                            composer.updateRememberedValue(created)
                            rememberedAction = created
                        }
                        // Rows are emitted in list order, first 30 s, then 1 min, then 5 min. Each
                        // row gets its own remembered StepTimerLambda, which holds that row's
                        // millis.
                        ActionRow(
                            label,
                            rememberedAction as Function0<*>,
                            null,
                            null,
                            0L,
                            0L,
                            null,
                            composer,
                            0,
                            124
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Here stateA to stateC are the capture, gallery and share lambdas, and stateD is
                // the dropdown's open flag. The same flag is handed to all three menu actions.
                val openCaptureLambda = stateA as Function0<*>
                val openGalleryLambda = stateB as Function0<*>
                val openShareLambda = stateC as Function0<*>
                val dropdownOpen: MutableState<Boolean> = stateD as MutableState<Boolean>
                val tileScope: TileScope = scope as TileScope
                val composer: Composer = composerArg as Composer
                val flags = changed as Int
                if(composer.shouldExecute(flags and 1, (flags and 17) != 16)) {

                    val captureChanged = composer.changed(openCaptureLambda)
                    var rememberedCapture = composer.rememberedValue()
                    if (captureChanged || rememberedCapture === Composition.Empty) {
                        // The last argument tells the three menu actions apart: 1 capture, 2
                        // gallery, 3 share.
                        val created = ResetAndInvokeAction(openCaptureLambda, dropdownOpen, 1)
                        composer.updateRememberedValue(created)
                        rememberedCapture = created
                    }
                    // This is a ResetAndInvokeAction that holds the capture lambda and the
                    // dropdown flag.
                    val dropdownOnCapture = rememberedCapture as Function0<*>
                    // Each menu item takes its text and icon from the matching static fields on
                    // DropdownItems: first for capture, second for gallery and third for share.
                    MenuItem.show(
                        DropdownItems.firstText,
                        dropdownOnCapture,
                        null,
                        DropdownItems.firstIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078
                    )

                    // Each item remembers its action separately, keyed only on its own lambda. The
                    // capture, gallery and share order must stay fixed for the remembered slots to
                    // line up.
                    val galleryChanged = composer.changed(openGalleryLambda)
                    var rememberedGallery = composer.rememberedValue()
                    if (galleryChanged || rememberedGallery === Composition.Empty) {
                        val created = ResetAndInvokeAction(openGalleryLambda, dropdownOpen, 2)
                        composer.updateRememberedValue(created)
                        rememberedGallery = created
                    }
                    val dropdownOnGallery = rememberedGallery as Function0<*>
                    MenuItem.show(
                        DropdownItems.secondText,
                        dropdownOnGallery,
                        null,
                        DropdownItems.secondIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078
                    )

                    // Share follows the same pattern as the other two and uses index 3. Its change
                    // check depends only on openShareLambda, so a new dropdownOpen state object
                    // alone does not rebuild any of the three actions.
                    val shareChanged = composer.changed(openShareLambda)
                    var rememberedShare = composer.rememberedValue()
                    if (shareChanged || rememberedShare === Composition.Empty) {
                        val created = ResetAndInvokeAction(openShareLambda, dropdownOpen, 3)
                        composer.updateRememberedValue(created)
                        rememberedShare = created
                    }
                    val dropdownOnShare = rememberedShare as Function0<*>
                    MenuItem.show(
                        DropdownItems.thirdText,
                        dropdownOnShare,
                        null,
                        DropdownItems.thirdIcon,
                        false,
                        null,
                        null,
                        composer,
                        3078
                    )

                } else {
                    composer.skipToGroupEnd()
                }
                // The menu branch returns Unit, like the other three.
                Unit
            }
        }
}
