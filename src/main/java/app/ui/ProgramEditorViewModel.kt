/*
 * Holds the editing state of one program: a saved original beside a draft that every edit replaces
 * with a changed copy inside the state flow. Loading fetches the stored program, or creates an
 * empty one, and fills both. Every draft setter leaves the state unchanged while no draft is
 * loaded. save writes the draft to the repository and resets original to it. In cumulative input
 * mode, step durations are entered as end times.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppContainer
import fr.tellezo.ding.data.DataStoreProgramRepository
import fr.tellezo.ding.data.DataStoreSettingsRepository
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.data.ProgramRepository
import fr.tellezo.ding.data.SettingsRepository
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step
import fr.tellezo.ding.domain.model.cumulativeOffsets
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProgramEditorViewModel(
    val programId: String,
    repository: DataStoreProgramRepository,
    settings: DataStoreSettingsRepository
) : ViewModel(), StepActions {

    constructor(container: AppContainer, programId: String) : this(programId, container.repository, container.settingsRepository)

    private val repository: ProgramRepository = repository
    private val settings: SettingsRepository = settings
    /**
     * Supplies updatedAt on save, in milliseconds since the epoch.
     */
    private val nowProvider: () -> Long = { System.currentTimeMillis() }

    private val mutableState: MutableStateFlow<EditorState> = MutableStateFlow(EditorState())
    val state: StateFlow<EditorState> = mutableState.asStateFlow()

    init {
        // isNew is true only when the repository had no program for this id. Only the first
        // settings value is read, so later setting changes do not alter the editor's input mode.
        viewModelScope.launch {
            val stored = repository.getProgram(programId)
            val program = stored ?: repository.createEmptyProgram(programId)
            val appSettings = settings.settings.first()
            mutableState.update {
                it.copy(
                    loaded = true,
                    isNew = stored == null,
                    original = program,
                    draft = program,
                    inputMode = appSettings.editorInputMode
                )
            }
        }
    }

    override fun setTitle(name: String) {
        mutableState.update {
            val draft = it.draft
            // Names longer than 60 characters are cut to 60.
            if (draft == null) it else it.copy(draft = draft.copy(name = name.take(60)))
        }
    }

    override fun setDefaultSound(value: SoundChoice) {
        mutableState.update {
            val draft = it.draft
            if (draft == null) it else it.copy(draft = draft.copy(defaultSound = value))
        }
    }

    override fun setDefaultAck(checked: Boolean) {
        mutableState.update {
            val draft = it.draft
            if (draft == null) it else it.copy(draft = draft.copy(defaultWaitForAck = checked))
        }
    }

    override fun setRepeatCount(count: Int) {
        mutableState.update {
            val draft = it.draft
            // Clamped to 0..20: 25 becomes 20 and -1 becomes 0.
            if (draft == null) it else it.copy(draft = draft.copy(repeatCount = count.coerceIn(0, 20)))
        }
    }

    override fun setDefaultVibrate(checked: Boolean) {
        mutableState.update {
            val draft = it.draft
            if (draft == null) it else it.copy(draft = draft.copy(defaultVibrate = checked))
        }
    }

    override fun setColorIndex(index: Int) {
        mutableState.update {
            val draft = it.draft
            if (draft == null) it else it.copy(draft = draft.copy(colorIndex = index))
        }
    }

    override fun setAnnounce(enabled: Boolean) {
        mutableState.update {
            val draft = it.draft
            if (draft == null) it else it.copy(draft = draft.copy(announceLabels = enabled))
        }
    }

    override fun setRingSeconds(seconds: Int) {
        mutableState.update {
            val draft = it.draft
            if (draft == null) it else it.copy(draft = draft.copy(ringSeconds = seconds))
        }
    }

    override fun setInputMode(mode: EditorInputMode) {
        mutableState.update {
            // Input mode sits outside the draft, so it changes even before loading and is not
            // saved with the program.
            it.copy(inputMode = mode)
        }
    }

    override fun addStep(): String {
        // The id is made before updateProgram, so a retried update adds the same id. It is
        // returned even when no draft exists and no step was added.
        val id = UUID.randomUUID().toString()
        updateProgram { program ->
            program.copy(steps = program.steps + Step(
                id = id,
                label = "",
                durationMs = 5 * 60_000L
            ))
        }
        return id
    }

    override fun renameStep(stepId: String, label: String) {
        updateProgram { program ->
            // Labels longer than 80 characters are cut to 80.
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(label = label.take(80)) else step })
        }
    }

    override fun setStepDuration(stepId: String, durationMillis: Long) {
        val draft = mutableState.value.draft ?: return
        val index = draft.steps.indexOfFirst { it.id == stepId }
        // An unknown step id or a missing draft leaves the program unchanged.
        if (index < 0) return
        // In cumulative mode the value is the step's end time: the step takes the time since the
        // previous end and the next step keeps its own end time.
        val cumulative = mutableState.value.inputMode == EditorInputMode.CUMULATIVE
        updateProgram { program ->
            val ends = if (cumulative) program.cumulativeOffsets() else null
            program.copy(steps = program.steps.mapIndexed { i, step ->
                when {
                    ends == null -> if (i == index) step.copy(durationMs = durationMillis) else step
                    // Example with steps of 2, 3 and 4 minutes: ends are 2, 5 and 9. Setting the
                    // second end to 6 gives the second step 6 − 2 = 4 and the third 9 − 6 = 3, so
                    // the third still ends at 9.
                    i == index -> step.copy(durationMs = durationMillis - (ends.getOrNull(i - 1) ?: 0L))
                    // The last step has no next step, so setting its end changes the program's
                    // total length.
                    i == index + 1 -> step.copy(durationMs = ends[i] - durationMillis)
                    else -> step
                }
            })
        }
    }

    override fun moveStep(stepId: String, delta: Int) {
        updateProgram { program ->
            val idx = program.steps.indexOfFirst { it.id == stepId }
            // An unknown id leaves the program unchanged. A negative delta moves the step toward
            // the start.
            if (idx < 0) program else {
                val steps = program.steps.toMutableList()
                val step = steps.removeAt(idx)
                // The step moves by delta places, clamped to the list: with 3 steps, moving the
                // first by 10 places it last, at index 2.
                steps.add((idx + delta).coerceIn(0, steps.size), step)
                program.copy(steps = steps)
            }
        }
    }

    override fun setStepSound(stepId: String, sound: SoundChoice?) {
        updateProgram { program ->
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(sound = sound) else step })
        }
    }

    override fun removeStep(stepId: String) {
        updateProgram { program ->
            // The last remaining step is never removed.
            if (program.steps.size <= 1) program else program.copy(steps = program.steps.filterNot { it.id == stepId })
        }
    }

    override fun setStepWaitForAck(stepId: String, value: Boolean?) {
        updateProgram { program ->
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(waitForAck = value) else step })
        }
    }

    override fun setStepVibrate(stepId: String, value: Boolean?) {
        updateProgram { program ->
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(vibrate = value) else step })
        }
    }

    suspend fun save(fallbackTitle: String): SavedState {
        val state = mutableState.value
        val draft = state.draft
        // Nothing is written when no draft is loaded or hasDurations is false.
        return if (draft == null || !state.hasDurations()) {
            NotSaved
        } else {
            val trimmed = draft.name.trim()
            // "  Run  " is saved as "Run", and a name of only spaces is saved as fallbackTitle.
            val saved = draft.copy(name = if (trimmed.isEmpty()) fallbackTitle else trimmed, updatedAt = nowProvider())
            repository.upsert(saved)
            // After the store write, original holds the saved copy, and so does the draft unless
            // it was edited during the write.
            mutableState.update { it.copy(draft = if (it.draft == draft) saved else it.draft, original = saved) }
            Saved(saved)
        }
    }

    override fun moveStep(from: String, to: String) {
        updateProgram { program ->
            val fromIndex = program.steps.indexOfFirst { it.id == from }
            val toIndex = program.steps.indexOfFirst { it.id == to }
            // If either id is unknown, the program is unchanged.
            if (fromIndex < 0 || toIndex < 0) program else {
                val steps = program.steps.toMutableList()
                // The moved step takes the slot the target held. With A, B, C, moving A to C gives
                // B, C, A, and moving C to A gives C, A, B. The same id for both leaves the order
                // unchanged.
                steps.add(toIndex, steps.removeAt(fromIndex))
                program.copy(steps = steps)
            }
        }
    }

    // Applies the transform to the draft program, if one is loaded.
    fun updateProgram(transform: (Program) -> Program) {
        // update may run the transform more than once if another update lands first, so transforms
        // here only build copies and make no other changes.
        mutableState.update {
            val draft = it.draft
            if (draft == null) it else it.copy(draft = transform(draft))
        }
    }
}
