/*
 * Renders the program editor form: a title field, a color picker, a preview row with the total
 * duration, a step timeline, and an error row when the editor state reports no durations. Which
 * constructor built the instance decides its role. Kind 1 builds a kind-0 instance from its own
 * fields and passes it as the content of a themed tile. The title and color callbacks are stored
 * in the composer and rebuilt only when their inputs change. The timeline reads the `steps` list,
 * while the total duration is summed over `program.steps`.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import components.ColorPicker
import app.attention.HapticFeedback
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import fr.tellezo.ding.domain.model.effectiveWaitForAck
import theme.AppTextStyles
import ui.colors.ProgramColors
import theme.appColors
import timeline.StepSegment
import timing.formatDuration

// Editor tile content (kind 0) and the tile wrapping it (kind 1).
class EditorComposable : (Any?, Any?, Any?) -> Any {
    /**
     * Selects the branch in invoke: 0 renders the editor content, and any other value renders the
     * tile wrapper. Only the two constructors set it, to 0 and 1.
     */
    @JvmField val kind: Int
    @JvmField val actions: StepActions
    @JvmField val program: Program
    @JvmField val haptics: HapticFeedback
    /**
     * Feeds the timeline segments and the step and wait counts. The total duration text sums
     * program.steps instead, so the two differ if this list is not that program's steps.
     */
    @JvmField val steps: List<Step>
    @JvmField val theme: ProgramColors
    @JvmField val editorState: EditorState
    @JvmField val titleState: MutableState<String>

    /**
     * Builds kind 0. Both constructors take the same seven values and differ only in where theme
     * sits: passing actions first gives the content, and passing theme first gives the tile.
     */
    constructor(
        actions: StepActions,
        program: Program,
        haptics: HapticFeedback,
        steps: List<Step>,
        theme: ProgramColors,
        editorState: EditorState,
        titleState: MutableState<String>,
    ) {
        kind = 0
        this.actions = actions
        this.program = program
        this.haptics = haptics
        this.steps = steps
        this.theme = theme
        this.editorState = editorState
        this.titleState = titleState
    }

    constructor(
        theme: ProgramColors,
        actions: StepActions,
        program: Program,
        haptics: HapticFeedback,
        steps: List<Step>,
        editorState: EditorState,
        titleState: MutableState<String>,
    ) {
        kind = 1
        this.theme = theme
        this.actions = actions
        this.program = program
        this.haptics = haptics
        this.steps = steps
        this.editorState = editorState
        this.titleState = titleState
    }

    /**
     * p1 is never read; p2 is cast to the composer and p3 to its change bits. Both branches return
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        if (kind == 0) {
            val composer = p2 as v0.r
            val changed = p3 as Int
            val centerVertically = h1.c_2.n

            // skipped when nothing changed since the last composition
            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                val title = titleState.value
                val textStyle = r2.l0_2.a(
                    s0.v0_2.b(composer).f, 0L, y1.c_2.C(24), null, null, 0L, 0L, null, 16777213,
                )
                val shape = FieldStyles.shape
                val fieldColors = FieldStyles.colors(o1.r.b(appColors(composer).content, 0.6f), composer)
                val keyboardOptions = c0.x0_2(119)
                val modifier = h1.o_2.a
                val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val actionsChanged = composer.h(actions)
                var onTitleChange = composer.K()
                val empty = v0.n_2.a
                // The title callback is rebuilt and stored with f0 when actions compares as
                // changed or the slot still holds the empty marker, as on the first pass.
                // Otherwise the stored EditorInputLambda is reused.
                if (actionsChanged || onTitleChange === empty) {
                    onTitleChange = EditorInputLambda(0, actions, titleState)
                    composer.f0(onTitleChange)
                }
                s0.z3_2.a(
                    title, onTitleChange as (Any?) -> Any?, fullWidth, false, textStyle,
                    EditorComposables.titleLabel, EditorComposables.titlePlaceholder, null, keyboardOptions,
                    null, true, 0, 0, shape, fieldColors, composer, 14156160, 1933080,
                )

                val colorLabel = kotlinx.serialization.encoding.a_2.n0(R.string.editor_color, composer)
                val spacing = 16f
                EditorComposables.sectionLabel(
                    colorLabel,
                    androidx.compose.foundation.layout.b_2.j(modifier, 0f, spacing, 0f, 4f, 5),
                    composer, 48, 0,
                )
                val colorIndex = program.colorIndex
                // or is used instead of || so that composer.h and composer.f are both called on
                // every pass, even when the first already reports a change.
                val colorChanged = composer.h(actions) or composer.f(haptics)
                var onColorChange = composer.K()
                if (colorChanged || onColorChange === empty) {
                    onColorChange = EditorInputLambda(1, actions, haptics)
                    composer.f0(onColorChange)
                }
                ColorPicker(colorIndex, onColorChange as (Any?) -> Any?, null, composer, 0)

                val gap = 8f
                val rowModifier = androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 0f, spacing, 0f, gap, 5,
                )
                // The preview label and the duration text are emitted between this row setup and
                // composer.p(true). The timeline after it is not.
                val rowPolicy = u.f1_2.a(u.j_2.a, centerVertically, composer, 48)
                val keyHash = composer.T.hashCode()
                val locals = composer.l()
                val rowContent = h1.a_2.c(rowModifier, composer)
                val nodeFactory = g2.i_2.b
                composer.Y()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.i0()
                }
                v0.b_2.w(rowPolicy, g2.i_2.f, composer)
                v0.b_2.w(locals, g2.i_2.e, composer)
                val setKeyHash = g2.i_2.g
                if (composer.S || composer.K() != keyHash) {
                    b.b_2.n(keyHash, composer, keyHash, setKeyHash)
                }
                v0.b_2.w(rowContent, g2.i_2.d, composer)

                val previewLabel = kotlinx.serialization.encoding.a_2.n0(R.string.editor_preview, composer)
                if (!(1.0f > 0.0)) {
                    v.a_2.a("invalid weight; must be greater than zero")
                }
                // A weight of 1.0 with fill lets the preview label take the row's spare width,
                // which pushes the duration text to the row's end.
                EditorComposables.sectionLabel(previewLabel, LayoutWeightElement(1.0f, true), composer, 0, 0)

                // Negative durations count as zero. Example: steps of 3000, -500 and 2000 ms sum
                // to 5000, which formatDuration then renders.
                var totalDuration = 0L
                val iterator = program.steps.iterator()
                while (iterator.hasNext()) {
                    val nonNegative = iterator.next().durationMs.coerceAtLeast(0L)
                    totalDuration += nonNegative
                }

                s0.d4_2.b(
                    formatDuration(totalDuration, false), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                    AppTextStyles.duration, composer, 0, 1572864, 65534,
                )
                composer.p(true)

                // Each weight is the step's duration with a floor of 1 ms, so a 0 ms step still
                // gets a thin segment. Example: durations of 0 and 2500 give weights 1 and 2500.
                val segments = steps.map { currentStep ->
                    val rawDuration = currentStep.durationMs.coerceAtLeast(1L)
                    val weight = rawDuration.toFloat()
                    val waitsForAck = currentStep.effectiveWaitForAck(program)
                    StepSegment(weight, waitsForAck)
                }
                val fillColor = theme.onStrong
                val trackColor = appColors(composer).track
                val stepCount = steps.size
                // The plural form is chosen by stepCount, and both counts fill the description.
                // Example: 4 steps with 1 waiting for acknowledgement gives quantity 4 and
                // arguments 4 and 1.
                val waitCount = steps.count { currentStep -> currentStep.effectiveWaitForAck(program) }
                a.a_2.u(
                    segments, null, fillColor, trackColor, 0L, 0.0f,
                    kotlinx.serialization.encoding.a_2.h0(
                        R.plurals.timeline_desc, stepCount, arrayOf<Any>(stepCount, waitCount), composer,
                    ),
                    composer, 0, 50,
                )

                // The error row with its icon and fix-errors text appears only when hasDurations
                // is false. The two branches open composer.V with different keys.
                if (!editorState.hasDurations()) {
                    composer.V(-23848361)
                    val errorRow = androidx.compose.foundation.layout.b_2.j(modifier, 0f, 12f, 0f, 0f, 13)
                    val errorPolicy = u.f1_2.a(u.j_2.g(gap), centerVertically, composer, 54)
                    val errorKeyHash = composer.T.hashCode()
                    val errorLocals = composer.l()
                    val errorContent = h1.a_2.c(errorRow, composer)
                    val errorFactory = g2.i_2.b
                    composer.Y()
                    if (composer.S) {
                        composer.k(errorFactory)
                    } else {
                        composer.i0()
                    }
                    v0.b_2.w(errorPolicy, g2.i_2.f, composer)
                    v0.b_2.w(errorLocals, g2.i_2.e, composer)
                    val setErrorKeyHash = g2.i_2.g
                    if (composer.S || composer.K() != errorKeyHash) {
                        b.b_2.n(errorKeyHash, composer, errorKeyHash, setErrorKeyHash)
                    }
                    v0.b_2.w(errorContent, g2.i_2.d, composer)
                    val icon = kotlinx.serialization.encoding.a_2.Y()
                    val localColors = s0.b0_2.a
                    // The icon and the message both take color w from the same local colors
                    // lookup, so they always match.
                    s0.t0_2.b(icon, null, null, (composer.j(localColors) as s0.z_2).w, composer, 48, 4)
                    s0.d4_2.b(
                        kotlinx.serialization.encoding.a_2.n0(R.string.editor_fix_errors, composer), null,
                        (composer.j(localColors) as s0.z_2).w, 0L, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(s0.j4_2.a) as s0.i4_2).k, composer, 0, 0, 65530,
                    )
                    composer.p(true)
                } else {
                    composer.V(-40592546)
                }

                composer.p(false)
            } else {
                composer.Q()
            }
            return Unit
        } else {
            val composer = p2 as v0.r
            val changed = p3 as Int

            if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                // Wraps a new kind-0 instance, built from the same fields, inside a.a_2.b with
                // theme and a full-width modifier. The tile's content is therefore the editor form
                // above.
                val fullWidth = androidx.compose.foundation.layout.c_2.c(h1.o_2.a, 1.0f)
                a.a_2.b(
                    theme, fullWidth, null, null, null,
                    d1.l_2.d(
                        -164210460,
                        EditorComposable(actions, program, haptics, steps, theme, editorState, titleState),
                        composer,
                    ),
                    composer, 196656, 28,
                )
            } else {
                composer.Q()
            }
            return Unit
        }
    }
}
