/*
 * Robolectric tests of the run controller through the app's real container. They move time with
 * ShadowSystemClock and deliver alarms by sending the next scheduled PendingIntent by hand. Each
 * test stores a program and starts it. It then checks the run state, the scheduled alarm, the
 * notifications, the alert player and the persisted run. idleUntil polls the main looper because
 * DataStore completes work on other threads. TimerService instances are built with Robolectric,
 * tracked in services, and destroyed after each test.
 */
package app.run

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.media.RingtoneManager
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.engine.RunStatus
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import fr.tellezo.ding.runtime.TimerService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RunControllerTest {
    private val app = ApplicationProvider.getApplicationContext<DingApp>()
    private val container = app.container
    private val controller = container.runController
    /**
     * Shadows of the system services, used to read scheduled alarms and posted notifications.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun program(vararg steps: Step, repeat: Int = 1) = Program(
        id = "p",
        name = "Cuisine",
        steps = steps.toList(),
        repeatCount = repeat,
        createdAt = 0,
        updatedAt = 0,
    )

    /**
     * The step id is the label, and seconds become milliseconds: 60 gives 60 000.
     */
    private fun step(label: String, seconds: Long, waitForAck: Boolean? = null) =
        Step(id = label, label = label, durationMs = seconds * 1_000, waitForAck = waitForAck)

    /** Runs the main looper until the condition holds; DataStore answers from its own threads. */
    private fun idleUntil(condition: () -> Boolean) {
        // A 10 s deadline in nanoseconds; check throws IllegalStateException once it passes.
        val end = System.nanoTime() + 10_000_000_000
        while (!condition()) {
            check(System.nanoTime() < end) { "condition not met" }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the DataStore threads time to work between looper passes.
            Thread.sleep(5)
        }
    }

    private fun start(program: Program): RunState {
        // startRun only takes an id, so the program must be stored before the run starts.
        runBlocking { container.repository.upsert(program) }
        controller.startRun(program.id)
        idleUntil { controller.runState.value != null }
        return controller.runState.value!!
    }

    /** Lets the step time pass, then delivers the alarm as AlarmManager would. */
    private fun fireAlarmAfter(seconds: Long) {
        // Moves the clock past the deadline so the controller sees the time a real alarm would
        // bring.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        val before = controller.runState.value
        // Sends the earliest scheduled alarm's PendingIntent, and throws if none is scheduled.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        // Compares by equality, so this waits until the state differs from the one read before
        // sending.
        idleUntil { controller.runState.value != before }
    }

    private val services = mutableListOf<ServiceController<TimerService>>()

    private fun startService(): ServiceController<TimerService> =
        Robolectric.buildService(TimerService::class.java).create().startCommand(0, 1).also { services += it }

    /** TimerService.running is static: the next test must find no service running. */
    @After
    fun destroyServices() = services.forEach { it.destroy() }

    private fun press(notification: Notification, label: String) {
        val before = controller.runState.value
        // single throws unless exactly one action has that title.
        notification.actions.single { it.title == label }.actionIntent.send()
        idleUntil { controller.runState.value != before }
    }

    @Test
    fun startingARunArmsTheAlarmAndStartsTheServiceWithItsNotification() {
        val state = start(program(step("Pâte", 60), step("Cuisson", 30)))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        // The first step lasts 60 s, so the alarm is due at stepStartedAt + 60 000 on the
        // elapsed-realtime clock.
        assertEquals(state.stepStartedAt + 60_000, alarm.triggerAtTime)
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        val service = startService().get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(AlertNotifier.ONGOING_ID, shadowOf(service).lastForegroundNotificationId)
        assertEquals(DingApp.CHANNEL_RUNNING, notification.channelId)
        assertEquals("Cuisine", notification.extras.getString(Notification.EXTRA_TITLE))
        // The text combines the 1-based step number, the step count and the label.
        assertEquals("Étape 1 sur 2 · Pâte", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("Pause", "Passer l'étape", "Arrêter"), notification.actions.map { it.title.toString() })
    }

    @Test
    fun theAlarmAfterTheDeadlineAdvancesAndPlaysTheAlert() {
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alarmSound), ShadowMediaPlayer.MediaInfo(1_000, 0))
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH)
        // The French voice is registered and labels are announced, so speech can be checked below.
        start(program(step("Pâte", 60), step("Cuisson", 30)).copy(announceLabels = true))

        // 61 s passes the 60 s deadline, so the run moves to index 1. The alert still describes
        // the step that ended, index 0, Pâte.
        fireAlarmAfter(61)
        val state = controller.runState.value!!
        assertEquals(1, state.currentIndex)
        assertEquals(AlertState(title = "Pâte", requiresAck = false, stepIndex = 0), controller.alertStateFlow.value)
        // The next alarm is due at Cuisson's start plus its 30 s.
        assertEquals(state.stepStartedAt + 30_000, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        val alert = notifications.getNotification(AlertNotifier.ALERT_ID)
        assertEquals(DingApp.CHANNEL_ALERT, alert.channelId)
        assertNotNull(alert.fullScreenIntent)

        val player = container.alertPlayer
        // Runs the looper once so the player starts; the vibrator is read through its value.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).state)
        assertTrue(shadowOf(player.vibrator.value).isVibrating)
        // The label is spoken once the sound has been heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // Calls the init listener by hand so the speech engine reports success.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Pâte", shadowOf(tts).lastSpokenText)
        // The ring ends after the program's ring length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertNull(player.mediaPlayer)
        assertTrue(!shadowOf(player.vibrator.value).isVibrating)
    }

    @Test
    fun aWaitForAckStepWaitsUntilAcknowledged() {
        start(program(step("Repos", 10, waitForAck = true), step("Effort", 20)))
        // 15 s passes the 10 s deadline, and the run waits for acknowledgement. No alarm stays
        // scheduled while it waits.
        fireAlarmAfter(15)
        assertEquals(RunStatus.WAITING_ACK, controller.runState.value!!.status)
        assertTrue(controller.alertStateFlow.value!!.requiresAck)
        assertNull(alarms.peekNextScheduledAlarm())

        controller.acknowledge()
        idleUntil { controller.runState.value!!.status == RunStatus.RUNNING }
        val state = controller.runState.value!!
        assertEquals(1, state.currentIndex)
        assertNull(controller.alertStateFlow.value)
        assertNull(notifications.getNotification(AlertNotifier.ALERT_ID))
        // Acknowledging starts Effort, whose alarm is due at its start plus 20 000 ms.
        assertEquals(state.stepStartedAt + 20_000, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun notificationButtonsPauseSkipAndStop() {
        start(program(step("Un", 60), step("Deux", 60), step("Trois", 60)))
        val service = startService()
        // A lambda, so each call fetches the latest ongoing notification, which each press
        // reposts.
        val ongoing = { notifications.getNotification(AlertNotifier.ONGOING_ID) }

        // The first press uses the service's foreground notification; later presses use the one
        // reposted through NotificationManager.
        press(shadowOf(service.get()).lastForegroundNotification, "Pause")
        assertEquals(RunStatus.PAUSED, controller.runState.value!!.status)
        assertNull(alarms.peekNextScheduledAlarm())
        // Waits for the reposted notification to offer resume in place of pause.
        idleUntil { ongoing().actions.any { it.title == "Reprendre" } }

        // Skipping while paused moves to index 1 and leaves the run paused.
        press(ongoing(), "Passer l'étape")
        assertEquals(1, controller.runState.value!!.currentIndex)
        assertEquals(RunStatus.PAUSED, controller.runState.value!!.status)

        press(ongoing(), "Arrêter")
        assertNull(controller.runState.value)
        assertNull(alarms.peekNextScheduledAlarm())
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // Waits until the store returns no run, because the write after stopping completes
        // asynchronously.
        idleUntil { runBlocking { container.activeRunStore.restore(-1) } == null }
    }

    @Test
    fun aRestoredRunContinuesInTheSameBootOnly() {
        // The current boot count is 5; the first save uses 4.
        Settings.Global.putInt(app.contentResolver, Settings.Global.BOOT_COUNT, 5)
        val now = android.os.SystemClock.elapsedRealtime()
        // The run started 70 s ago, so its 60 s first step ended 10 s ago, and Deux started at now
        // - 10 000.
        val saved = RunEngine.start(program(step("Un", 60), step("Deux", 60)), now - 70_000)

        runBlocking {
            container.activeRunStore.save(saved, 4)
            controller.restore()
        }
        // A run saved under another boot count is not restored, and restore(4) afterwards shows it
        // was cleared as well.
        assertNull(controller.runState.value)
        assertNull(runBlocking { container.activeRunStore.restore(4) })

        runBlocking {
            container.activeRunStore.save(saved, 5)
            controller.restore()
        }
        val restored = controller.runState.value!!
        // Restoring catches up: the run is at index 1, the alert is for Un, and Deux's alarm is
        // due at now - 10 000 + 60 000.
        assertEquals(1, restored.currentIndex)
        assertEquals("Un", controller.alertStateFlow.value!!.title)
        assertEquals(now - 10_000 + 60_000, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The caught-up state is saved back under the current boot count.
        assertEquals(restored, runBlocking { container.activeRunStore.restore(5) })
    }

    @Test
    fun theLastStepOfTheLastCycleFinishesAndStopsTheService() {
        // One 10 s step repeated twice: the first alarm moves to cycle 2, and the second finishes
        // the run.
        start(program(step("Tour", 10), repeat = 2))
        val service = startService()
        fireAlarmAfter(10)
        assertEquals(2, controller.runState.value!!.cycle)
        fireAlarmAfter(10)
        assertEquals(RunStatus.FINISHED, controller.runState.value!!.status)
        assertNull(alarms.peekNextScheduledAlarm())
        idleUntil { shadowOf(service.get()).isStoppedBySelf }
        // Finishing both stops the service and takes it out of the foreground.
        assertTrue(shadowOf(service.get()).isForegroundStopped)
    }
}
