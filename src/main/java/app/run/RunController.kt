package app.run

import android.app.Service
import fr.tellezo.ding.domain.engine.RunState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/** Drives the run of a program: engine, alarms, foreground service, notifications and alerts. */
interface RunController {
    /** Lives as long as the process; every change of the run is made in it. */
    val scope: CoroutineScope

    /** Set once by DingApp; the other entry points wait for it. */
    var restoreJob: Job?

    /** The current run, null when there is none. */
    val runState: StateFlow<RunState?>

    /** The step alert on show, null when there is none. */
    val alertStateFlow: StateFlow<AlertState?>

    /** Takes back the run saved during this boot, catching up on the deadlines passed meanwhile. */
    suspend fun restore()

    /** The alarm of the step deadline has fired. */
    suspend fun launch()

    /** A notification button was pressed: one of the AlertNotifier actions. */
    suspend fun run(action: String)

    /** The TimerService loop: keeps its notification up to date and stops it once the run is over. */
    suspend fun tick(service: Service)

    fun startRun(programId: String)
    fun pause()
    fun resume()
    fun togglePause()
    fun skipStep()
    fun stopRun()
    fun acknowledge()
    fun silence()
}

/** A step that has reached its deadline, shown until acknowledged, silenced or replaced. */
data class AlertState(
    val title: String,
    val requiresAck: Boolean,
    val stepIndex: Int,
    val silenced: Boolean = false,
)
