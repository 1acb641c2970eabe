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

class ComposeBlock(
    val stateA: Any?,
    val stateB: Any?,
    val stateC: Any?,
    val stateD: Any?,
    val kind: Int,
): (Any?, Any?, Any?) -> Any? {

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
                        composer.startReplaceGroup(-1982212973)
                    }
                    composer.endGroup(false)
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
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                val program: Program = stateA as Program
                val stableProgramFlag: MutableState<Boolean> = stateB as MutableState<Boolean>
                val editorActions: EditorActions = stateC as EditorActions
                val updateProgramCallback = stateD as Function2<*, *, *>
                val itemScope: LazyItemScope = scope as LazyItemScope
                val composer = composerArg as Composer
                val flags = changed as Int
                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    // Reading the state value here ties this block to the flag, so a toggle
                    // recomposes it.
                    val previous: Boolean = stableProgramFlag.value
                    val composition1 = composer.changed(stableProgramFlag)

                    var composition2 = composer.rememberedValue()
                    // The toggle lambda is rebuilt only when the state object changes or nothing
                    // is remembered yet. Remembered slots are positional, so these two reads must
                    // stay in this order.
                    if (composition1 || composition2 === Composition.Empty) {
                        val lambda = FlagToggleLambda(stableProgramFlag, 0)
                        composer.updateRememberedValue(lambda)
                        composition2 = lambda
                    }
                    val ClickCallback = composition2 as Function0<*>
                    // The runner is rebuilt when either the callback or the program instance
                    // changes.
                    val composition = composer.changed(updateProgramCallback) or composer.changedInstance(program)
                    var composition0 = composer.rememberedValue()
                    if (composition || composition0 === Composition.Empty) {
                        val localComposable1 = ActionRunner(1, updateProgramCallback, program)
                        composer.updateRememberedValue(localComposable1)
                        composition0 = localComposable1
                    }
                    EditorScreen.collapsibleSection(
                        program,
                        previous,
                        ClickCallback,
                        editorActions,
                        composition0 as Function0<*>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                val previous: MutableState<Boolean> = stateA as MutableState<Boolean>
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
                    val shortcutItem = Pair(30000L, R.string.shortcut_30s)
                    array[0] = shortcutItem
                    val shortcutItem1 = Pair(60000L, R.string.shortcut_1min)
                    array[1] = shortcutItem1
                    val shortcutItem2 = Pair(300000L, R.string.shortcut_5min)
                    array[2] = shortcutItem2
                    val shortcutItemList = MetadataRepoLoader.asList(array) as List<Pair<Long, Int>>
                    val shortcutItemIterator = shortcutItemList.iterator()
                    while (shortcutItemIterator.hasNext()) {
                        val shortcutItem0 = shortcutItemIterator.next()
                        val millis: Long = shortcutItem0.first
                        val stringResource: String =
                            kotlinx.serialization.encoding.a_2.n0(shortcutItem0.second, composer)
                        // Each shortcut remembers its own lambda, keyed on millis as well. The
                        // list is fixed at three entries, so the slot count stays the same across
                        // recompositions.
                        val composition0 = composer.changed(previous) or
                            composer.changed(hapticFeedback) or
                            composer.changedInstance(editorActions) or
                            composer.changedInstance(step) or
                            composer.changedLong(millis)
                        var composition1 = composer.rememberedValue()
                        if (composition0 || composition1 === Composition.Empty) {
                            val localComposable2 = StepTimerLambda(millis, previous, hapticFeedback, editorActions, step)
                            composer.updateRememberedValue(localComposable2)
                            composition1 = localComposable2
                        }
                        ActionRow(
                            stringResource,
                            composition1 as Function0<*>,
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
                val openCaptureLambda = stateA as Function0<*>
                val openGalleryLambda = stateB as Function0<*>
                val openShareLambda = stateC as Function0<*>
                val dropdownOpen: MutableState<Boolean> = stateD as MutableState<Boolean>
                val tileScope: TileScope = scope as TileScope
                val composer: Composer = composerArg as Composer
                val flags = changed as Int
                if(composer.shouldExecute(flags and 1, (flags and 17) != 16)) {

                    val composition0 = composer.changed(openCaptureLambda)
                    var composition1 = composer.rememberedValue()
                    if (composition0 || composition1 === Composition.Empty) {
                        // The last argument tells the three menu actions apart: 1 capture, 2
                        // gallery, 3 share.
                        val localComposable = ResetAndInvokeAction(openCaptureLambda, dropdownOpen, 1)
                        composer.updateRememberedValue(localComposable)
                        composition1  = localComposable
                    }
                    val dropdownOnCapture = composition1 as Function0<*>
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
                    val composition3 = composer.changed(openGalleryLambda)
                    var composition4 = composer.rememberedValue()
                    if (composition3 || composition4 === Composition.Empty) {
                        val localWVariable2 = ResetAndInvokeAction(openGalleryLambda, dropdownOpen, 2)
                        composer.updateRememberedValue(localWVariable2)
                        composition4 = localWVariable2
                    }
                    val dropdownOnGallery = composition4 as Function0<*>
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

                    val composition6 = composer.changed(openShareLambda)
                    var composition7 = composer.rememberedValue()
                    if (composition6 || composition7 === Composition.Empty) {
                        val localComposable3 = ResetAndInvokeAction(openShareLambda, dropdownOpen, 3)
                        composer.updateRememberedValue(localComposable3)
                        composition7 = localComposable3
                    }
                    val dropdownOnShare = composition7 as Function0<*>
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
                Unit
            }
        }
}
