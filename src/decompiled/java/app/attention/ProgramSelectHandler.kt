/*
 * Handles the selection of a program by id and name. It first records both in shared state, then
 * checks the current run state to decide what to do: stop the matching run, set the step index, or
 * start a new run.
 */
package app.attention

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.data.Repository
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus

class ProgramSelectHandler(
    val onProgramStopped: () -> Unit,
    val selectedId: MutableState<String?>,
    val selectedName: MutableState<String?>,
    val runState: State<RunState?>,
    val stepIndex: MutableState<Int?>,
    val navigator: c.m_2,
    val context: Context,
    val pendingState: MutableState<Int?>,
    val repository: Repository,
) : (String, String) -> Unit {
    override fun invoke(id: String, name: String) {
        selectedId.value = id
        selectedName.value = name
        // A run whose status is FINISHED counts as no active run, so selecting a program after it
        // finishes starts a fresh one.
        val activeState = runState.value?.takeUnless { it.status == RunStatus.FINISHED }
        when {
            // Selecting the program that is already running clears the selected id again and calls
            // onProgramStopped.
            activeState?.program?.id == id -> {
                selectedId.value = null
                onProgramStopped()
            }
            // Selecting a different program while a run is active does not start a run. It only
            // sets stepIndex to 1.
            activeState != null -> stepIndex.value = 1
            else -> startRun(navigator, context, pendingState, stepIndex, repository, onProgramStopped, selectedId)
        }
    }
}
