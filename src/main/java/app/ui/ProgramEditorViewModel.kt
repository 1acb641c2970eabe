package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.tellezo.ding.data.DataStoreProgramRepository
import fr.tellezo.ding.data.DataStoreSettingsRepository
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.data.ProgramRepository
import fr.tellezo.ding.data.SettingsRepository
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes the DataStore-backed repositories but keeps them only through the ProgramRepository and
 * SettingsRepository interfaces.
 */
class ProgramEditorViewModel(
    val programId: String,
    repository: DataStoreProgramRepository,
    settings: DataStoreSettingsRepository
) : ViewModel(), EditorActions {

    private val repository: ProgramRepository = repository
    private val settings: SettingsRepository = settings
    private val nowProvider: () -> Long = { System.currentTimeMillis() }

    private val mutableState: MutableStateFlow<EditorUiState> = MutableStateFlow(EditorUiState())
    val uiState: StateFlow<EditorUiState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // An unknown id gets a new empty program under the same id, so the editor always has a
            // draft once loading ends.
            val data = repository.getProgram(programId) ?: repository.createEmptyProgram(programId)
            // Only the first settings value is read, so later input-mode changes in settings do
            // not reach this editor.
            val s = settings.settings.first()
            mutableState.update {
                it.copy(
                    loading = false,
                    original = data,
                    draft = data,
                    inputMode = s.editorInputMode
                )
            }
        }
    }

    override fun setTitle(name: String) {
        mutableState.update {
            val v = it.draft
            // Names longer than 60 characters are cut to 60.
            if (v == null) it else it.copy(draft = v.copy(name = name.take(60)))
        }
    }

    override fun setDefaultSound(value: SoundChoice) {
        mutableState.update {
            val v = it.draft
            if (v == null) it else it.copy(draft = v.copy(defaultSoundChoice = value))
        }
    }

    override fun setAutoRepeat(checked: Boolean) {
        mutableState.update {
            val v = it.draft
            if (v == null) it else it.copy(draft = v.copy(autoRepeat = checked))
        }
    }

    override fun setStepCount(count: Int) {
        mutableState.update {
            val v = it.draft
            // Clamped to 0..20: 25 becomes 20 and -1 becomes 0.
            if (v == null) it else it.copy(draft = v.copy(plannedStepCount = count.coerceIn(0, 20)))
        }
    }

    override fun setMuted(checked: Boolean) {
        mutableState.update {
            val v = it.draft
            if (v == null) it else it.copy(draft = v.copy(muted = checked))
        }
    }

    override fun setVolume(progress: Int) {
        mutableState.update {
            val v = it.draft
            if (v == null) it else it.copy(draft = v.copy(volumePercent = progress))
        }
    }

    override fun setAutoSave(enabled: Boolean) {
        mutableState.update {
            val v = it.draft
            if (v == null) it else it.copy(draft = v.copy(autoSave = enabled))
        }
    }

    override fun selectStep(idx: Int) {
        mutableState.update {
            val v = it.draft
            if (v == null) it else it.copy(draft = v.copy(selectedStep = idx))
        }
    }

    override fun setInputMode(mode: EditorInputMode) {
        mutableState.update {
            it.copy(inputMode = mode)
        }
    }

    override fun addStep(): String {
        // The id is made before the update so the returned id is the new step's id.
        val id = UUID.randomUUID().toString()
        updateProgram { program ->
            program.copy(steps = program.steps + Step(
                id = id,
                label = "",
                durationMillis = 5 * 60_000L
            ))
        }
        return id
    }

    override fun renameStep(stepId: String, label: String) {
        updateProgram { program ->
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(label = label) else step })
        }
    }

    override fun setStepDuration(stepId: String, durationMillis: Long) {
        // Does nothing when no draft is loaded or the step id is unknown.
        val draft = mutableState.value.draft ?: return
        val index = draft.steps.indexOfFirst { it.id == stepId }
        if (index < 0) return
        updateProgram { program ->
            program.copy(steps = program.steps.mapIndexed { i, step -> if (i == index) step.copy(durationMillis = durationMillis) else step })
        }
    }

    override fun moveStep(stepId: String, toIndex: Int) {
        updateProgram { program ->
            val idx = program.steps.indexOfFirst { it.id == stepId }
            if (idx < 0) program else {
                val steps = program.steps.toMutableList()
                val step = steps.removeAt(idx)
                // The index is clamped after removal. With 3 steps, moving the first to 10 places
                // it last, at index 2.
                steps.add(toIndex.coerceIn(0, steps.size), step)
                program.copy(steps = steps)
            }
        }
    }

    override fun setStepSound(stepId: String, sound: SoundChoice?) {
        updateProgram { program ->
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(soundChoice = sound) else step })
        }
    }

    override fun removeStep(stepId: String) {
        updateProgram { program ->
            program.copy(steps = program.steps.filterNot { it.id == stepId })
        }
    }

    override fun setStepRequireAcknowledgement(stepId: String, value: Boolean?) {
        updateProgram { program ->
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(requireAcknowledgement = value) else step })
        }
    }

    override fun setStepRecommendUnlock(stepId: String, value: Boolean?) {
        updateProgram { program ->
            program.copy(steps = program.steps.map { step -> if (step.id == stepId) step.copy(recommendUnlock = value) else step })
        }
    }

    suspend fun saveProgram(fallbackTitle: String): SaveResult {
        val state = mutableState.value
        val value = state.draft
        // Saves nothing when no draft is loaded or the state reports no durations.
        return if (value == null || !state.hasDurations) {
            SaveResult.NoOp
        } else {
            val trimmed = value.name.trim()
            // A blank or whitespace-only name is replaced by fallbackTitle. Other names are stored
            // trimmed.
            val copy = value.copy(name = if (trimmed.isEmpty()) fallbackTitle else trimmed, updatedAt = nowProvider())
            repository.upsert(copy)
            // After the store write, draft and original both hold the saved copy.
            mutableState.update { it.copy(draft = copy, original = copy) }
            SaveResult.Success(copy)
        }
    }

    override fun reorderSteps(from: Any?, to: Any?) {
        updateProgram { program ->
            val fromIndex = program.steps.indexOfFirst { it.id == from }
            val toIndex = program.steps.indexOfFirst { it.id == to }
            // Both indices are taken before removal, so the moved step ends up where the target
            // was. Moving a onto c in [a,b,c] gives [b,c,a], and moving c onto a gives [c,a,b].
            // Unknown ids leave the order unchanged.
            if (fromIndex < 0 || toIndex < 0) program else {
                val steps = program.steps.toMutableList()
                steps.add(toIndex, steps.removeAt(fromIndex))
                program.copy(steps = steps)
            }
        }
    }

    // Applies the transform to the draft program, if one is loaded.
    fun updateProgram(transform: (Program) -> Program) {
        // update may run the lambda again if the state changes concurrently, so transforms must
        // not have side effects.
        mutableState.update {
            val value = it.draft
            if (value == null) it else it.copy(draft = transform(value))
        }
    }

    private companion object
}
