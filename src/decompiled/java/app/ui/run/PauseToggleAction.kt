/*
 * Handles a press on a run control. It fires press feedback and takes the RunController from the
 * holder. Then it either toggles between pause and resume, or launches RunStartJob in the
 * controller's scope with the current program id.
 */
package app.ui.run

import app.attention.HapticFeedback
import app.run.RunController
import app.run.RunStartJob
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import kotlinx.coroutines.launch

class PauseToggleAction private constructor(
    private val mode: Int,
    private val feedback: HapticFeedback,
    private val holder: ControllerHolder,
    private val runState: RunState,
) : () -> Unit {

    /**
     * Putting holder before runState selects mode 1, the launch branch; the other parameter order
     * selects mode 0, the toggle.
     */
    constructor(feedback: HapticFeedback, holder: ControllerHolder, runState: RunState) : this(1, feedback, holder, runState)

    constructor(feedback: HapticFeedback, runState: RunState, holder: ControllerHolder) : this(0, feedback, holder, runState)

    override fun invoke() {
        feedback.triggerPressFeedback()
        val controller = holder.controller as RunController
        when (mode) {
            0 -> {
                // Any status other than PAUSED leads to a pause.
                if (runState.status == RunStatus.PAUSED) controller.resume() else controller.pause()
            }
            else -> {
                val id = runState.program.id
                controller.scope.launch(block = RunStartJob(controller, id))
            }
        }
    }
}
