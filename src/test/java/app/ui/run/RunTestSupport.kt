package app.ui.run

import android.app.AlarmManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The app's own container, and the run driven as the alarm drives it (see RunControllerTest). */
object RunTestSupport {
    val app: DingApp get() = ApplicationProvider.getApplicationContext()
    val controller get() = app.container.runController

    fun program(id: String, name: String, vararg steps: Step) =
        Program(id = id, name = name, steps = steps.toList(), createdAt = 0, updatedAt = 0)

    fun step(label: String, seconds: Long, waitForAck: Boolean? = null) =
        Step(id = label, label = label, durationMs = seconds * 1_000, waitForAck = waitForAck)

    /** Runs the main looper until the condition holds; DataStore answers from its own threads. */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000
        while (!condition()) {
            check(System.nanoTime() < end) { "condition not met" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    fun save(vararg programs: Program) = runBlocking { programs.forEach { app.container.repository.upsert(it) } }

    fun start(program: Program) {
        save(program)
        controller.startRun(program.id)
        idleUntil { controller.runState.value?.program?.id == program.id }
    }

    /** Lets the step time pass, then delivers the alarm as AlarmManager would. */
    fun fireAlarmAfter(seconds: Long) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        val before = controller.runState.value
        shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        idleUntil { controller.runState.value != before }
    }
}
