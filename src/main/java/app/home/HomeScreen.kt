/*
 * Shows the home screen of a Compose app: saved programs in an adaptive grid, a banner for the
 * current run, and actions to create, edit, start, duplicate, export, delete and add templates.
 * HomeScreen builds a ProgramsViewModel from the app container and collects its programs and
 * settings and the run controller's run state. It passes these as plain values, with callbacks, to
 * HomeContent, which holds no state and only chooses which grid rows to show. Snackbars, haptics
 * and the export file picker all stay in HomeScreen. Export saves the chosen program's id before
 * opening the picker and reads it back when the result arrives.
 */
package app.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.components.AppIconButton
import app.components.CardSurface
import app.components.EmptyState
import app.attention.stepLabel
import app.components.ProgramSurface
import app.components.SegmentedProgressBar
import app.components.progressSegments
import app.components.StepTimeline
import app.components.StepTimelineEntry
import app.components.TemplateSuggestions
import app.di.LocalAppContainer
import app.attention.rememberAlertHaptics
import app.attention.rememberElapsedTimer
import app.attention.rememberStartRunHandler
import app.run.formatDuration
import app.theme.AppTextStyles
import app.theme.Dimens
import app.theme.ExtendedColors
import app.theme.ProgramColors
import app.theme.extendedColors
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import fr.tellezo.ding.domain.model.effectiveWaitForAck
import fr.tellezo.ding.domain.model.totalDurationMs
import kotlinx.coroutines.launch

/**
 * Full-width call-to-action that HomeContent shows only in the empty state, right below the
 * welcome row. HomeHeader hides its own add button in that state, so there is a single add
 * control.
 */
@Composable
fun NewProgramButton(onClick: () -> Unit) {
    // Read here and not inside drawBehind, because that lambda runs in a DrawScope where
    // composable theme lookups are not allowed.
    val outlineColor = MaterialTheme.colorScheme.outline
    val description = stringResource(R.string.home_new_program)
    val colors = extendedColors()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 76.dp)
            .clip(RoundedCornerShape(Dimens.cardCorner))
            .background(colors.brand)
            .drawBehind {
                // The clip set earlier in the modifier chain also applies to this drawing, so the
                // rectangle's stroke is cut by the rounded corner shape.
                drawRect(color = outlineColor, style = Stroke(width = 1.dp.toPx()))
            }
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The circle is filled with the screen background colour so the add icon stands out
        // against the brand-coloured row.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center,
        ) {
            // No content description, because the Text beside it already carries the label and the
            // clickable Row merges its children's semantics.
            Icon(
                imageVector = Icons.Rounded.Add,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = colors.ink,
            )
        }
        Spacer(Modifier.size(12.dp))
        Text(
            text = description,
            color = extendedColors().ink,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Stateless layout for the home grid. A null programs list means loading, and a null state means
 * no run. Every action is sent back through the lambdas, so previews or tests can drive it with
 * fixed values.
 */
@Composable
fun HomeContent(
    programs: List<Program>?,
    state: RunState?,
    nowMs: Long,
    snackbarHostState: SnackbarHostState,
    onNew: () -> Unit,
    onEdit: (Program) -> Unit,
    onStart: (Program) -> Unit,
    onOpenRun: () -> Unit,
    onPauseResume: () -> Unit,
    onOpenSettings: () -> Unit,
    onDuplicate: (Program) -> Unit,
    onExport: (Program) -> Unit,
    onDelete: (Program) -> Unit,
    onTemplate: (Program) -> Unit,
) {
    // Side padding depends on the current screen width in dp, so it is recomputed when the
    // configuration changes, such as on rotation.
    val horizontalPadding = Dimens.screenPadding(LocalConfiguration.current.screenWidthDp)
    // Empty only once the list has loaded and no run is in progress
    val isEmpty = programs != null && programs.isEmpty() && state == null
    // The Scaffold exists mainly to host the snackbar. Its inner padding is applied to the grid so
    // snackbars and system bars do not cover the cards.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 300.dp),
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // String keys like this one never equal the UUID program ids, so the fixed rows cannot
            // clash with program items.
            fullWidthItem("header") {
                HomeHeader(
                    isEmpty = isEmpty,
                    onNewProgram = onNew,
                    onOpenSettings = onOpenSettings,
                )
            }
            // The banner appears for any non-null run state, including FINISHED. Removing it is
            // left to whoever clears the run state.
            if (state != null) {
                fullWidthItem("run-banner") {
                    RunBanner(
                        state = state,
                        nowMs = nowMs,
                        onOpen = onOpenRun,
                        onTogglePause = onPauseResume,
                    )
                }
            }
            when {
                // Loading wins over everything else. While programs is null, neither the empty
                // rows nor any cards appear, even if a run exists.
                programs == null -> fullWidthItem("loading") { LoadingCard() }
                // With an active run and zero programs, isEmpty is false, so the else branch runs
                // over an empty list. The screen then shows only the header and the banner, with
                // no welcome rows.
                isEmpty -> {
                    fullWidthItem("welcome") { EmptyState() }
                    fullWidthItem("new") { NewProgramButton(onClick = onNew) }
                    fullWidthItem("templates") { TemplateSuggestions(onSelect = onTemplate) }
                }
                else -> items(programs, key = { program -> program.id }) { program ->
                    ProgramCard(
                        program = program,
                        compact = state != null,
                        onEdit = { onEdit(program) },
                        onStart = { onStart(program) },
                        onDuplicate = { onDuplicate(program) },
                        onExport = { onExport(program) },
                        onDelete = { onDelete(program) },
                    )
                }
            }
        }
    }
}

/**
 * Title row with the greeting, the screen heading, and the add and settings buttons. The add
 * button is left out when isEmpty is true because the empty state already shows NewProgramButton.
 */
@Composable
fun HomeHeader(
    isEmpty: Boolean,
    onNewProgram: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(R.string.home_greeting),
                color = extendedColors().inkSecondary,
                style = MaterialTheme.typography.labelLarge,
            )
            // Marked as a heading so screen readers can jump to it.
            Text(
                text = stringResource(R.string.home_title),
                modifier = Modifier.semantics { heading() },
                color = extendedColors().ink,
                style = MaterialTheme.typography.headlineLarge,
            )
        }
        // The spacer is inside the same branch, so the gap before the settings button disappears
        // together with the add button.
        if (!isEmpty) {
            AppIconButton(
                Icons.Rounded.Add,
                stringResource(R.string.home_new_program),
                onNewProgram,
                tint = extendedColors().brand,
            )
            Spacer(Modifier.size(8.dp))
        }
        AppIconButton(
            Icons.Rounded.Settings,
            stringResource(R.string.home_settings),
            onOpenSettings,
            tint = extendedColors().brand,
        )
    }
}

/**
 * Stateful entry point. It resolves dependencies, gathers the flows and turns HomeContent's
 * callbacks into view-model calls, snackbars, haptics and navigation. Navigation itself is left to
 * the four lambdas the caller passes in.
 */
@Composable
fun HomeScreen(
    onNewProgram: () -> Unit,
    onEditProgram: (String) -> Unit,
    onOpenRun: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    val container = LocalAppContainer.current
    // The factory is remembered per container. viewModel() only uses it the first time the view
    // model is created for this owner; later it returns the stored instance.
    val factory = remember(container) {
        viewModelFactory {
            initializer { ProgramsViewModel(container.appContext, container.repository, container.runController, container.settingsRepository) }
        }
    }
    val viewModel: ProgramsViewModel = viewModel(factory = factory)
    // Taken from the view model so that the banner state, pause toggling and run start all use the
    // same controller.
    val runController = viewModel.runController
    val programs by viewModel.programs.collectAsState()
    val runState by runController.runState.collectAsState()
    val settings by viewModel.settings.collectAsState()
    // Haptic feedback follows the user's haptics setting and is re-evaluated when settings emit a
    // new value.
    val haptics = rememberAlertHaptics(settings.haptics)
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Ticks only while the run is actually running
    val nowMs by rememberElapsedTimer(runState?.status == RunStatus.RUNNING)
    // Starts a run by program id and name and then calls onOpenRun. Any message it reports is
    // shown as a snackbar on this screen's scope.
    val startRun = rememberStartRunHandler(runController, onOpenRun) { message ->
        scope.launch { snackbarHostState.showSnackbar(message) }
    }
    // Id of the program waiting for the export destination to be picked
    var pendingExportId by rememberSaveable { mutableStateOf<String?>(null) }
    // Strings are resolved during composition because the launcher callback and the coroutines
    // below are not composable and cannot call stringResource.
    val exportOk = stringResource(R.string.home_export_ok)
    val exportFail = stringResource(R.string.home_export_fail)
    // The picker asks the user where to create the file. The callback gets null when the user
    // cancels.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument()) { uri ->
        val programId = pendingExportId
        // Cleared before the null checks, so a cancelled picker does not leave a stale id that a
        // later export could use by mistake.
        pendingExportId = null
        if (uri != null && programId != null) {
            scope.launch {
                // exportProgram reports success as a Boolean, and that value picks which of the
                // two prepared messages is shown.
                val exported = viewModel.exportProgram(programId, uri)
                snackbarHostState.showSnackbar(if (exported) exportOk else exportFail)
            }
        }
    }
    // The delete snackbar's action reuses the generic cancel label, and here it works as the undo
    // button.
    val deletedMessage = stringResource(R.string.home_deleted)
    val undoLabel = stringResource(R.string.action_cancel)
    val duplicatedMessage = stringResource(R.string.home_duplicated)
    val templateAddedMessage = stringResource(R.string.home_template_added)

    // Each ProgramCard callback gets the Program, and this wiring turns it into an id, a
    // view-model call or a snackbar as each action needs.
    HomeContent(
        programs = programs,
        state = runState,
        nowMs = nowMs,
        snackbarHostState = snackbarHostState,
        onNew = onNewProgram,
        onEdit = { program -> onEditProgram(program.id) },
        onStart = { program ->
            haptics.triggerPressFeedback()
            startRun(program.id, program.name)
        },
        onOpenRun = onOpenRun,
        onPauseResume = {
            haptics.triggerPressFeedback()
            viewModel.togglePause(runState)
        },
        onOpenSettings = onOpenSettings,
        onDuplicate = { program ->
            viewModel.duplicate(program)
            scope.launch { snackbarHostState.showSnackbar(duplicatedMessage) }
        },
        onExport = { program ->
            pendingExportId = program.id
            exportLauncher.launch("${program.name}.json")
        },
        onDelete = { program ->
            viewModel.delete(program)
            scope.launch {
                // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
                // The program is already deleted by then, so undo works by restoring it, not by
                // cancelling the delete.
                val result = snackbarHostState.showSnackbar(deletedMessage, actionLabel = undoLabel)
                // This coroutine runs in the composition's scope. If the screen leaves composition
                // before the snackbar ends, the coroutine is cancelled and restore is not called.
                if (result == SnackbarResult.ActionPerformed) {
                    viewModel.restore(program)
                }
            }
        },
        onTemplate = { template ->
            viewModel.addTemplate(template)
            scope.launch { snackbarHostState.showSnackbar(templateAddedMessage) }
        },
    )
}

/**
 * A single program tile. It shows the name with its overflow menu, a summary line, a proportional
 * step timeline and a start button. Tapping the tile edits the program. In compact mode, used
 * while the run banner is visible, the tile gets a smaller minimum height.
 */
@Composable
fun ProgramCard(
    program: Program,
    compact: Boolean,
    onEdit: () -> Unit,
    onStart: () -> Unit,
    onDuplicate: () -> Unit,
    onExport: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = extendedColors()
    // Colours are chosen by the program's colour index, and the same lookup is used for the run
    // banner, so a program keeps one colour on both.
    val color = colors.getProgram(program.colorIndex)
    val stepCount = program.steps.size
    // Counts steps that stop for an acknowledgement. effectiveWaitForAck takes the program as well
    // as the step, so the result can depend on program-level settings.
    val ackCount = program.steps.count { step -> step.effectiveWaitForAck(program) }
    // A repeat count of 0 means endless, 1 means a single pass
    val repeatText = when (program.repeatCount) {
        0 -> " · " + stringResource(R.string.home_repeat_infinite)
        1 -> ""
        else -> " · " + stringResource(R.string.home_repeat, program.repeatCount)
    }
    // Structure: plural step count, " · ", total duration from formatDuration with false as its
    // second argument, then the optional repeat suffix. For instance, 4 steps with repeat 0 gives
    // the four-steps plural, the duration and the endless label.
    val summary = pluralStringResource(R.plurals.home_steps_count, stepCount, stepCount) +
        " · " + formatDuration(program.totalDurationMs, false) + repeatText
    // Each step gets a share of the timeline proportional to its duration, never zero
    val timeline = remember(program) {
        // Recomputed only when the program value changes. A step of 0 ms gets weight 1, so steps
        // of 0, 1000 and 3000 ms get weights 1, 1000 and 3000.
        program.steps.map { step ->
            StepTimelineEntry(step.durationMs.coerceAtLeast(1L).toFloat(), step.effectiveWaitForAck(program))
        }
    }
    // The card's parts are defined as lambdas first and placed into the layout below, which keeps
    // the row and column structure short.
    val timelineContent: @Composable () -> Unit = {
        StepTimeline(
            entries = timeline,
            color = color,
            colors = colors,
            stepCount = stepCount,
            ackCount = ackCount,
        )
    }
    val titleContent: @Composable () -> Unit = {
        Text(
            text = program.name,
            color = colors.ink,
            style = MaterialTheme.typography.titleMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
    val startContent: @Composable () -> Unit = {
        AppIconButton(
            Icons.Rounded.PlayArrow,
            stringResource(R.string.home_start_named, program.name),
            onStart,
            tint = colors.ink,
        )
    }
    val menuContent: @Composable () -> Unit = {
        ProgramMenu(
            name = program.name,
            onDuplicate = onDuplicate,
            onExport = onExport,
            onDelete = onDelete,
        )
    }
    val edit = stringResource(R.string.home_edit_named, program.name)
    // Compact cards use more padding but a lower minimum height: 20 dp and 128 dp, against 16 dp
    // and 184 dp otherwise.
    val contentPadding = if (compact) 20.dp else 16.dp
    // The whole surface edits the program when tapped. onClickLabel gives accessibility services a
    // name for that action that includes the program name.
    ProgramSurface(
        color = color,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = if (compact) 128.dp else 184.dp),
        onClick = onEdit,
        onClickLabel = edit,
        contentPadding = PaddingValues(contentPadding),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) {
                    titleContent()
                }
                menuContent()
            }
            Text(
                text = summary,
                color = colors.inkSecondary,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // Takes up the leftover height of the fillMaxSize column, pushing the timeline and
            // start button to the bottom of the card.
            Spacer(Modifier.weight(1f))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) {
                    timelineContent()
                }
                startContent()
            }
        }
    }
}

/**
 * Overflow menu with three actions. Its open state is local and kept with remember, not
 * rememberSaveable, so the menu closes after a configuration change.
 */
@Composable
fun ProgramMenu(
    name: String,
    onDuplicate: () -> Unit,
    onExport: () -> Unit,
    onDelete: () -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        AppIconButton(
            Icons.Rounded.MoreVert,
            stringResource(R.string.home_more_named, name),
            { expanded = true },
            tint = Color.White,
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Each item closes the menu before calling its callback, so the menu is already hidden
            // when a snackbar or the export picker appears.
            DropdownMenuItem(
                text = { Text(stringResource(R.string.home_duplicate)) },
                onClick = {
                    expanded = false
                    onDuplicate()
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.ContentCopy,
                        contentDescription = null,
                    )
                },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.home_export)) },
                onClick = {
                    expanded = false
                    onExport()
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.Share,
                        contentDescription = null,
                    )
                },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.home_delete)) },
                onClick = {
                    expanded = false
                    onDelete()
                },
                leadingIcon = {
                    Icon(
                        imageVector = Icons.Rounded.Delete,
                        contentDescription = null,
                    )
                },
            )
        }
    }
}

/**
 * Banner for the current run. It picks the status label and icon and the step to show, and passes
 * them to RunStepTile inside a clickable card that opens the run screen.
 */
@Composable
fun RunBanner(
    state: RunState,
    nowMs: Long,
    onOpen: () -> Unit,
    onTogglePause: () -> Unit,
) {
    val colors = extendedColors()
    val program = state.program
    val color = colors.getProgram(program.colorIndex)
    // Only one of these three flags can be true at a time, because each compares the same status
    // value. RUNNING is the case where all three are false.
    val isWaitingForAck = state.status == RunStatus.WAITING_ACK
    val isFinished = state.status == RunStatus.FINISHED
    val isPaused = state.status == RunStatus.PAUSED
    // The index is clamped to a valid step, so 3 steps with currentIndex 3 shows step index 2. The
    // program must have at least one step: with none, lastIndex is -1 and coerceIn throws on the
    // empty range.
    val step = program.steps[state.currentIndex.coerceIn(0, program.steps.lastIndex)]
    // Used as a when expression without an else branch, so the compiler requires every RunStatus
    // value here and in the icon mapping below. A new status must be added to both.
    val statusLabel = when (state.status) {
        RunStatus.WAITING_ACK -> stringResource(R.string.banner_reached)
        RunStatus.PAUSED -> stringResource(R.string.banner_paused)
        RunStatus.FINISHED -> stringResource(R.string.banner_finished)
        RunStatus.RUNNING -> stringResource(R.string.banner_running)
    }
    val statusVector = when (state.status) {
        RunStatus.WAITING_ACK -> Icons.Rounded.NotificationsActive
        RunStatus.PAUSED -> Icons.Rounded.Pause
        RunStatus.FINISHED -> Icons.Rounded.Check
        RunStatus.RUNNING -> Icons.Rounded.PlayArrow
    }
    // While waiting for acknowledgement, the card uses the raised tile colour instead of the
    // program's container colour, to set that state apart.
    val headerColor = if (isWaitingForAck) colors.tileRaised else color.container
    CardSurface(
        modifier = Modifier.fillMaxWidth(),
        color = headerColor,
        onClick = onOpen,
        onClickLabel = stringResource(R.string.home_open_run),
    ) {
        RunStepTile(
            program = program,
            step = step,
            state = state,
            nowMs = nowMs,
            color = color,
            colors = colors,
            statusIcon = statusVector,
            statusLabel = statusLabel,
            isWaitingForAck = isWaitingForAck,
            isFinished = isFinished,
            isPaused = isPaused,
            onTogglePause = onTogglePause,
        )
    }
}

/**
 * Placeholder row that HomeContent shows while the programs list is still null.
 */
@Composable
fun LoadingCard() {
    CardSurface(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}

// Adds an item that spans every column of the grid
fun LazyGridScope.fullWidthItem(key: String?, content: @Composable () -> Unit) {
    // maxLineSpan is the number of columns in the current line, so the item takes a whole row
    // however many adaptive columns fit.
    item(key = key, span = { GridItemSpan(maxLineSpan) }) {
        content()
    }
}

// The run banner's body: status, program, step, countdown with pause/resume, and the steps' progress.
@Composable
fun ColumnScope.RunStepTile(
    program: Program,
    step: Step,
    state: RunState,
    nowMs: Long,
    color: ProgramColors,
    colors: ExtendedColors,
    statusIcon: ImageVector,
    statusLabel: String,
    isWaitingForAck: Boolean,
    isFinished: Boolean,
    isPaused: Boolean,
    onTogglePause: () -> Unit,
) {
    // The index is used without clamping, unlike the step chosen in RunBanner, so the "n of count"
    // text shows currentIndex + 1 as it is. For example, index 0 of 5 steps reads as step 1 of 5.
    val index = state.currentIndex
    val count = program.steps.size
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(statusIcon, contentDescription = null, modifier = Modifier.size(18.dp))
        Text(statusLabel, style = MaterialTheme.typography.labelLarge)
    }
    Spacer(Modifier.height(4.dp))
    Text(program.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
    Text(
        if (step.label.isBlank()) {
            stringResource(R.string.run_step_of, index + 1, count)
        } else {
            stringResource(R.string.banner_step, index + 1, count, step.stepLabel(index))
        },
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(8.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The countdown and pause button appear only while running or paused. Otherwise a weighted
        // spacer fills the row so the layout below keeps its place.
        if (!isWaitingForAck && !isFinished) {
            Text(
                formatDuration(RunEngine.remainingInStepMs(state, nowMs), true),
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = AppTextStyles.countdown,
            )
            // One button serves as both pause and resume. Its icon and description change with
            // isPaused, while the callback stays the same.
            AppIconButton(
                icon = if (isPaused) Icons.Rounded.PlayArrow else Icons.Rounded.Pause,
                contentDescription = stringResource(if (isPaused) R.string.action_resume else R.string.action_pause),
                onClick = onTogglePause,
                tint = color.onStrong,
                containerColor = color.strong,
                size = 56.dp,
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
    }
    Spacer(Modifier.height(12.dp))
    // The progress segments are computed from the same state and nowMs as the countdown, so the
    // bar and the timer stay in step.
    SegmentedProgressBar(progressSegments(state, nowMs), progressColor = color.strong, trackColor = colors.track, knobColor = colors.ink)
}
