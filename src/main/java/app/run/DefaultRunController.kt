package app.run

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.alert.AlertPlayer
import app.alert.AlertRequest
import fr.tellezo.ding.data.ActiveRunStore
import fr.tellezo.ding.data.ProgramRepository
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunEvent
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.displayLabel
import fr.tellezo.ding.domain.model.effectiveSound
import fr.tellezo.ding.domain.model.effectiveVibrate
import fr.tellezo.ding.runtime.AlarmReceiver
import fr.tellezo.ding.runtime.TimerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DefaultRunController(
    private val context: Context,
    private val repository: ProgramRepository,
    private val activeRunStore: ActiveRunStore,
    private val alertPlayer: AlertPlayer,
    private val notifier: AlertNotifier,
    private val clock: ElapsedRealtimeClock,
) : RunController {

    /** Main thread: the alert player and the service loop live there. */
    override val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    override var restoreJob: Job? = null

    /** Alarm, notification buttons, UI and service all change the run; one change at a time. */
    private val mutex = Mutex()
    private val state = MutableStateFlow<RunState?>(null)
    override val runState: StateFlow<RunState?> = state.asStateFlow()
    private val alert = MutableStateFlow<AlertState?>(null)
    override val alertStateFlow: StateFlow<AlertState?> = alert.asStateFlow()

    private val alarmManager = context.getSystemService(AlarmManager::class.java)
    private val notificationManager = context.getSystemService(NotificationManager::class.java)

    /** RunState times count from the boot, so a run is kept with the boot it was saved in. */
    private val bootCount: Int
        get() = Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1)

    override suspend fun restore() {
        val saved = activeRunStore.restore(bootCount) ?: return
        mutex.withLock { commit(RunEngine.tick(saved, clock.now())) }
    }

    override suspend fun launch() = run(ACTION_DEADLINE)

    override suspend fun run(action: String) {
        restoreJob?.join()
        mutex.withLock {
            val current = state.value ?: return
            val now = clock.now()
            when (action) {
                ACTION_DEADLINE -> commit(RunEngine.tick(current, now))
                AlertNotifier.ACTION_PAUSE -> commit(RunEngine.pause(current, now), emptyList())
                AlertNotifier.ACTION_RESUME -> commit(RunEngine.resume(current, now), emptyList())
                AlertNotifier.ACTION_SKIP -> {
                    clearAlert()
                    commit(RunEngine.skip(current, now))
                }
                AlertNotifier.ACTION_ACKNOWLEDGE -> {
                    clearAlert()
                    commit(RunEngine.acknowledge(current, now))
                }
                AlertNotifier.ACTION_SILENCE -> {
                    alertPlayer.stop()
                    // A step waiting for its acknowledgement keeps its alert, without the sound.
                    val shown = alert.value
                    if (shown != null && shown.requiresAck) alert.value = shown.copy(silenced = true) else clearAlert()
                }
                AlertNotifier.ACTION_STOP -> {
                    clearAlert()
                    commit(null, emptyList())
                }
            }
        }
    }

    override suspend fun tick(service: Service) {
        restoreJob?.join()
        runState.collectLatest { current ->
            if (current == null || current.status == RunStatus.FINISHED) {
                ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
                service.stopSelf()
                return@collectLatest
            }
            notificationManager.notify(AlertNotifier.ONGOING_ID, notifier.buildOngoingNotification(current))
            // Stands in for a late alarm while the service runs.
            val deadline = RunEngine.nextDeadline(current) ?: return@collectLatest
            delay(deadline - clock.now())
            launch()
        }
    }

    override fun startRun(programId: String) {
        scope.launch {
            restoreJob?.join()
            val program = repository.getProgram(programId) ?: return@launch
            mutex.withLock {
                clearAlert()
                commit(RunEngine.start(program, clock.now()), emptyList())
            }
        }
    }

    override fun pause() = post(AlertNotifier.ACTION_PAUSE)
    override fun resume() = post(AlertNotifier.ACTION_RESUME)
    override fun togglePause() =
        post(if (state.value?.status == RunStatus.PAUSED) AlertNotifier.ACTION_RESUME else AlertNotifier.ACTION_PAUSE)
    override fun skipStep() = post(AlertNotifier.ACTION_SKIP)
    override fun stopRun() = post(AlertNotifier.ACTION_STOP)
    override fun acknowledge() = post(AlertNotifier.ACTION_ACKNOWLEDGE)
    override fun silence() = post(AlertNotifier.ACTION_SILENCE)

    private fun post(action: String) {
        scope.launch { run(action) }
    }

    private suspend fun commit(change: Pair<RunState, List<RunEvent>>) = commit(change.first, change.second)

    /** Publishes the new run, rings its step alert, re-arms the alarm and the service, then saves it. */
    private suspend fun commit(next: RunState?, events: List<RunEvent>) {
        state.value = next
        // After a catch-up over several deadlines only the step reached last rings.
        val reached = events.filterIsInstance<RunEvent.StepReached>().lastOrNull()
        if (next != null && reached != null) ring(next, reached)
        armAlarm(next)
        if (next == null) {
            notificationManager.cancel(AlertNotifier.ONGOING_ID)
        } else if (next.status != RunStatus.FINISHED && !TimerService.running) {
            try {
                ContextCompat.startForegroundService(context, Intent(context, TimerService::class.java))
            } catch (e: IllegalStateException) {
                Log.w("RunController", "Service au premier plan impossible, l'alarme reste planifiée", e)
            }
        }
        activeRunStore.save(next, bootCount)
    }

    private fun ring(run: RunState, reached: RunEvent.StepReached) {
        val program = run.program
        val step = program.steps[reached.index]
        val label = step.displayLabel(reached.index)
        alertPlayer.play(
            AlertRequest(label, step.effectiveSound(program), step.effectiveVibrate(program), program.announceLabels, program.ringSeconds),
        )
        val shown = AlertState(title = label, requiresAck = reached.waitsForAck, stepIndex = reached.index)
        alert.value = shown
        notifier.showStepAlert(run, shown)
    }

    private fun clearAlert() {
        alertPlayer.stop()
        alert.value = null
        notifier.cancelStepAlert()
    }

    /** One alarm at a time, at the deadline of the running step; none while paused, waiting or finished. */
    private fun armAlarm(run: RunState?) {
        val intent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        alarmManager.cancel(intent)
        val deadline = run?.let { RunEngine.nextDeadline(it) } ?: return
        if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, deadline, intent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, deadline, intent)
        }
    }

    private companion object {
        const val ACTION_DEADLINE = "fr.tellezo.ding.action.DEADLINE"
    }
}
