/*
 * Builds the program editor screen in Compose. editorRoute creates the ProgramEditorViewModel for
 * one program id and wires up saving, starting a run, snackbars, haptics and the system sound
 * picker. It then hands everything to editorScaffold, which holds the unsaved-changes guard.
 * stepList and the card helpers draw the ordered steps, each with the time it ends, and open an
 * editor for the step the user selects. Every edit goes through StepActions, and the screen reads
 * back only the EditorState that the view model emits.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.attention.ConfirmDialog
import app.attention.PressHaptics
import app.attention.rememberAlertHaptics
import app.attention.rememberStartRunHandler
import app.attention.stepLabel
import app.components.CardSurface
import app.di.LocalAppContainer
import app.run.formatDuration
import app.theme.Dimens
import app.theme.extendedColors
import fr.tellezo.ding.R
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step
import fr.tellezo.ding.domain.model.cumulativeOffsets
import fr.tellezo.ding.domain.model.effectiveWaitForAck
import kotlinx.coroutines.launch
import sh.calvin.reorderable.rememberReorderableLazyListState

/** Outlined full-width button that appends a step. */
@Composable
internal fun addStepButton(
    onClick: () -> Unit,
) {
    // The outline colour is read here, outside drawBehind, because a draw lambda cannot read
    // composition locals such as the theme.
    val outline = MaterialTheme.colorScheme.outline
    val colors = extendedColors()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 64.dp)
            .clip(RoundedCornerShape(Dimens.cardCorner))
            .clickable(role = Role.Button, onClick = onClick)
            .drawBehind {
                // The outline is drawn as a 1 dp stroke on the same corner radius as the clip, so
                // the border and the ripple area line up.
                drawRoundRect(
                    color = outline,
                    cornerRadius = CornerRadius(Dimens.cardCorner.toPx()),
                    style = Stroke(width = 1.dp.toPx()),
                )
            }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null because the text next to the icon already names the
        // action.
        Icon(Icons.Filled.Add, null, tint = colors.ink)
        Text(
            "  " + stringResource(R.string.editor_add_step),
            color = colors.ink,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Shows the program header and the step cards in a reorderable list, and shows the step editor for
 * the selected step when there is one.
 */
@Composable
internal fun stepList(
    state: EditorState,
    program: Program,
    actions: StepActions,
    haptics: PressHaptics,
    onPickSound: (String?, SoundChoice?) -> Unit,
) {
    val horizontalPadding = Dimens.screenPadding(LocalConfiguration.current.screenWidthDp)
    val lazyListState = rememberLazyListState()
    // The drag callback casts both item keys to String and passes them to moveStep, so every list
    // item key must be a String step id, or the cast throws.
    val reorderState = rememberReorderableLazyListState(lazyListState) { from, to ->
        actions.moveStep(from.key as String, to.key as String)
        haptics.triggerPressFeedback()
    }
    // The selection is saveable, so the open step editor comes back after a configuration change.
    val selectedStepId = rememberSaveable { mutableStateOf<String?>(null) }
    // This is held with plain remember and is seeded from program.name only on first composition,
    // so later changes to program.name do not reset it.
    val programName = remember { mutableStateOf(program.name) }
    val headerExpanded = rememberSaveable { mutableStateOf(false) }
    // Running end time of each step, in milliseconds from the program start.
    val cumulatives = remember(program.steps) { program.cumulativeOffsets() }
    val pc = extendedColors().getProgram(program.colorIndex)
    val steps = program.steps
    val moveUp = stringResource(R.string.action_move_up)
    val moveDown = stringResource(R.string.action_move_down)

    LazyColumn(
        modifier = Modifier.widthIn(max = 720.dp).fillMaxWidth().fillMaxHeight(),
        state = lazyListState,
        contentPadding = PaddingValues(start = horizontalPadding, top = 8.dp, end = horizontalPadding, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing),
    ) {
        stepListItems(
            steps, pc, actions, program, haptics, state, programName, reorderState,
            cumulatives, selectedStepId, moveUp, moveDown, headerExpanded, onPickSound,
        )
    }

    // If the selected step has been deleted, nothing matches and the editor simply closes, while
    // the stale id stays stored.
    val selectedStep = steps.firstOrNull { it.id == selectedStepId.value }
    if (selectedStep != null) {
        val index = steps.indexOf(selectedStep)
        // The step's end time comes from cumulatives at the same index. The list-size check tells
        // the editor whether another step would remain, and the last lambda closes the editor by
        // clearing the selection.
        StepSheet(
            selectedStep,
            index,
            index == steps.lastIndex,
            program,
            cumulatives[index],
            state.inputMode,
            steps.size > 1,
            actions,
            haptics,
            { onPickSound(selectedStep.id, selectedStep.sound) },
            { selectedStepId.value = null },
        )
    }
}

/**
 * Entry point for one program: builds its view model and the callbacks that need the coroutine
 * scope, the snackbar and the launcher.
 */
@Composable
fun editorRoute(
    programId: String,
    onBack: () -> Unit,
    onOpenRun: () -> Unit,
) {
    val container = LocalAppContainer.current
    // The factory is remembered per container and programId, which the initializer captures. The
    // view model is created only when none exists for the key.
    val factory = remember(container, programId) {
        viewModelFactory {
            initializer { ProgramEditorViewModel(container, programId) }
        }
    }
    // Putting programId in the key gives each program its own view model in the same owner.
    val viewModel = viewModel<ProgramEditorViewModel>(key = "editor-$programId", factory = factory)
    val state by viewModel.state.collectAsState()
    // Default AppSettings stand in until the repository emits for the first time, so haptics
    // starts from default settings.
    val settings by container.settingsRepository.settings.collectAsStateWithLifecycle(initialValue = AppSettings())
    val haptics = rememberAlertHaptics(settings.haptics)
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val defaultProgramName = stringResource(R.string.editor_default_name)
    val fixErrors = stringResource(R.string.editor_fix_errors)
    // Run-start failures are shown as snackbars on this screen's scope.
    val onRunError: (String) -> Unit = remember(scope) {
        { message -> scope.launch { snackbarHostState.showSnackbar(message) } }
    }
    val startRun = rememberStartRunHandler(container.runController, onOpenRun, onRunError)
    // Step id the sound picker result applies to; "" targets the program default and null means
    // no pick is pending.
    val pickTarget = rememberSaveable { mutableStateOf<String?>(null) }
    val customFallback = stringResource(R.string.sound_custom_fallback)
    val soundPicker = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The pending target is cleared first, so a cancelled pick forgets it too.
        val key = pickTarget.value
        pickTarget.value = null
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || key == null || data == null) return@rememberLauncherForActivityResult
        val uri = if (Build.VERSION.SDK_INT >= 33) {
            data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        } ?: return@rememberLauncherForActivityResult
        // A failing title lookup still keeps the picked sound, under the fallback title.
        val title = runCatching { RingtoneManager.getRingtone(context, uri)?.getTitle(context) }.getOrNull()
        val choice = SoundChoice.Custom(uri.toString(), title?.takeIf { it.isNotBlank() } ?: customFallback)
        if (key.isEmpty()) viewModel.setDefaultSound(choice) else viewModel.setStepSound(key, choice)
    }
    val soundPickerTitle = stringResource(R.string.sound_picker_title)
    // The system ringtone picker opens on the current custom sound, if any.
    val onPickSound: (String?, SoundChoice?) -> Unit = remember(pickTarget, soundPickerTitle, soundPicker) {
        { target, current ->
            pickTarget.value = target
            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION or RingtoneManager.TYPE_ALARM)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, soundPickerTitle)
            (current as? SoundChoice.Custom)?.let { intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(it.uri)) }
            // Without a picker on the device nothing is pending.
            if (runCatching { soundPicker.launch(intent) }.isFailure) pickTarget.value = null
        }
    }
    // save returns NotSaved when the program does not validate. In that case a snackbar asks the user
    // to fix errors and the screen stays open. Otherwise the user gets a confirm haptic and
    // leaves.
    val onSave: () -> Unit = remember(scope, viewModel, defaultProgramName, haptics, startRun, onBack, fixErrors) {
        {
            scope.launch {
                val saved = viewModel.save(defaultProgramName)
                if (saved !is Saved) {
                    snackbarHostState.showSnackbar(fixErrors)
                } else {
                    haptics.triggerReleaseFeedback()
                    onBack()
                }
            }
        }
    }
    // Same validation path as onSave, but the saved program is started instead of leaving the
    // screen.
    val onStart: () -> Unit = remember(scope, viewModel, defaultProgramName, haptics, startRun, onBack, fixErrors) {
        {
            scope.launch {
                val saved = viewModel.save(defaultProgramName)
                if (saved !is Saved) {
                    snackbarHostState.showSnackbar(fixErrors)
                } else {
                    haptics.triggerReleaseFeedback()
                    startRun(saved.program.id, saved.program.name)
                }
            }
        }
    }

    editorScaffold(
        state = state,
        actions = viewModel,
        haptics = haptics,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onSave = onSave,
        onStart = onStart,
        onPickSound = onPickSound,
    )
}

/**
 * Lays out the top bar, the content and the snackbar host, and puts a discard confirmation in
 * front of back navigation when edits are pending.
 */
@Composable
fun editorScaffold(
    state: EditorState,
    actions: StepActions,
    haptics: PressHaptics,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onStart: () -> Unit,
    onPickSound: (String?, SoundChoice?) -> Unit,
) {
    // Held with remember, not rememberSaveable, so an open dialog is not restored after
    // recreation.
    var showDiscardDialog by remember { mutableStateOf(false) }
    // Leaving with unsaved edits asks for confirmation first.
    val requestBack: () -> Unit = remember(state, onBack) {
        {
            val edited = state.draft
            if (edited != null && edited != state.original) {
                showDiscardDialog = true
            } else {
                onBack()
            }
        }
    }
    val program = state.draft
    val hasChanges = program != null && program != state.original
    // The system back gesture is intercepted only while there are changes. Otherwise it falls
    // through to the normal back handling.
    BackHandler(enabled = hasChanges) { showDiscardDialog = true }

    val horizontalPadding = Dimens.screenPadding(LocalConfiguration.current.screenWidthDp)
    Scaffold(
        topBar = { EditorTopBar(state, horizontalPadding, requestBack, onStart, onSave) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        EditorBody(state, padding, actions, haptics, onPickSound, onBack)
    }

    // Confirming closes the dialog and leaves without saving. Dismissing or choosing keep only
    // closes the dialog.
    if (showDiscardDialog) {
        val title = stringResource(R.string.editor_discard_title)
        val message = stringResource(R.string.editor_discard_message)
        val confirm = stringResource(R.string.editor_discard_confirm)
        val keep = stringResource(R.string.editor_discard_keep)
        ConfirmDialog(
            title,
            message,
            confirm,
            {
                showDiscardDialog = false
                onBack()
            },
            { showDiscardDialog = false },
            keep,
            true,
        )
    }
}

/**
 * A card with zero padding around programHeaderContent, which receives the toggle, the state label
 * and the default-sound picker callback.
 */
@Composable
internal fun programHeader(
    program: Program,
    expanded: Boolean,
    onToggle: () -> Unit,
    actions: StepActions,
    onPickDefaultSound: () -> Unit,
) {
    val colors = extendedColors()
    // The label follows expanded, so it changes whenever the header is toggled.
    val stateLabel = stringResource(if (expanded) R.string.state_expanded else R.string.state_collapsed)
    CardSurface(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(0.dp),
    ) {
        OptionsTileContent(onToggle, stateLabel, expanded, program, actions, onPickDefaultSound, colors)
    }
}

/**
 * A card for one step showing its label, its timing, whether it waits for an acknowledgement and
 * whether it is silent.
 */
@Composable
internal fun stepCard(
    index: Int,
    step: Step,
    program: Program,
    atMs: Long,
    mode: EditorInputMode,
    isLast: Boolean,
    hasError: Boolean,
    selected: Boolean,
    handleModifier: Modifier,
    onClick: () -> Unit,
    onMoveUp: (() -> Unit)?,
    onMoveDown: (() -> Unit)?,
    moveUpLabel: String,
    moveDownLabel: String,
) {
    val colors = extendedColors()
    val label = step.stepLabel(index)
    // The acknowledgement flag comes from effectiveWaitForAck, which is given both the step and
    // the program.
    val waitForAck = step.effectiveWaitForAck(program)
    // A step's own sound takes precedence, and the program default applies when it is null. The
    // step counts as silent only if the resolved choice is Silent.
    val isSilent = (step.sound ?: program.defaultSound) == SoundChoice.Silent
    val atText = stringResource(R.string.step_at, formatDuration(atMs, false))
    val plusText = stringResource(R.string.step_plus, formatDuration(step.durationMs, false))
    // The input mode decides which of the two times is shown first.
    val primaryText = if (mode == EditorInputMode.CUMULATIVE) atText else plusText
    val secondaryText = if (mode != EditorInputMode.CUMULATIVE) atText else plusText
    CardSurface(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { shadowElevation = if (selected) 6.dp.toPx() else 0f }
            .semantics {
                // These actions let accessibility services move a step without dragging; an end
                // step lacks the move it cannot make. Returning true reports the action as handled.
                customActions = listOfNotNull(
                    onMoveUp?.let { CustomAccessibilityAction(moveUpLabel) { it(); true } },
                    onMoveDown?.let { CustomAccessibilityAction(moveDownLabel) { it(); true } },
                )
            },
        color = if (selected) colors.tileRaised else colors.tile,
        onClick = onClick,
        contentPadding = PaddingValues(start = 4.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
    ) {
        StepTile(
            hasError, handleModifier, colors, program, index, label, isLast,
            waitForAck, isSilent, primaryText, secondaryText, mode,
        )
    }
}
