/*
 * Exercises ProgramEditorViewModel directly on a stored program of three steps lasting 1, 2 and 3
 * minutes. It covers cumulative end times against plain durations, moves by one place and by drag,
 * the last step that cannot be removed, the repeat count bounds, and an edit made while a save is
 * under way. editor() blocks until the view model reports loaded, idling the main looper where its
 * loading resumes, and only then sets the input mode.
 */
package app.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramEditorViewModelTest {
    private val container = ApplicationProvider.getApplicationContext<DingApp>().container

    /** An editor on a stored program with steps a (1 min), b (2 min) and c (3 min). */
    private fun editor(mode: EditorInputMode): ProgramEditorViewModel {
        val steps = listOf(Step("a", "", 60_000), Step("b", "", 120_000), Step("c", "", 180_000))
        runBlocking { container.repository.upsert(Program(id = "p", name = "P", steps = steps, createdAt = 0, updatedAt = 0)) }
        val vm = ProgramEditorViewModel(container, "p")
        val end = System.nanoTime() + 10_000_000_000
        // Loading finishes on the main looper, which only an explicit idle runs here.
        while (!vm.state.value.loaded) {
            check(System.nanoTime() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Set after loading, so the mode applies to the loaded draft.
        vm.setInputMode(mode)
        return vm
    }

    private fun ProgramEditorViewModel.durations() = state.value.draft!!.steps.map { it.durationMs }
    private fun ProgramEditorViewModel.ids() = state.value.draft!!.steps.joinToString("") { it.id }

    @Test
    fun cumulativeEndTimeKeepsTheNextEndAndRejectsANonIncreasingTime() = runBlocking {
        val vm = editor(EditorInputMode.CUMULATIVE)
        // In cumulative mode b's end time moves from 3 to 4 min: b becomes 240,000 - 60,000 =
        // 180,000, and c keeps its end at 6 min, giving 360,000 - 240,000 = 120,000.
        vm.setStepDuration("b", 240_000)
        assertEquals(listOf(60_000L, 180_000L, 120_000L), vm.durations())
        // An end at 1 min equals a's end, so the times no longer increase and the save is refused.
        vm.setStepDuration("b", 60_000)
        assertTrue(vm.save("x") is NotSaved)
    }

    @Test
    fun durationModeAcceptsTheSameValue() = runBlocking {
        val vm = editor(EditorInputMode.DURATION)
        // In duration mode the value is b's own length, so 1 min is valid even though it equals
        // a's.
        vm.setStepDuration("b", 60_000)
        assertEquals(listOf(60_000L, 60_000L, 180_000L), vm.durations())
        assertTrue(vm.save("x") is Saved)
    }

    @Test
    fun movesByOnePlaceAndByDrag() {
        val vm = editor(EditorInputMode.CUMULATIVE)
        // The first step cannot move up, so the order stays unchanged.
        vm.moveStep("a", -1)
        assertEquals("abc", vm.ids())
        vm.moveStep("a", 1)
        assertEquals("bac", vm.ids())
        // Dragging c onto b's place in "bac" takes c out and puts it at b's index 0, giving "cba".
        vm.moveStep("c", "b")
        assertEquals("cba", vm.ids())
        // "header" is not a step id, so the order stays the same.
        vm.moveStep("c", "header")
        assertEquals("cba", vm.ids())
    }

    @Test
    fun keepsTheLastStepAndTheRepeatBounds() {
        val vm = editor(EditorInputMode.CUMULATIVE)
        // Removing all three leaves c, since the last step is always kept.
        listOf("a", "b", "c").forEach(vm::removeStep)
        assertEquals("c", vm.ids())
        // Repeat counts are clamped: 21 becomes 20 and -1 becomes 0.
        vm.setRepeatCount(21)
        assertEquals(20, vm.state.value.draft!!.repeatCount)
        vm.setRepeatCount(-1)
        assertEquals(0, vm.state.value.draft!!.repeatCount)
    }

    @Test
    fun anEditMadeWhileSavingIsKept() = runBlocking {
        val vm = editor(EditorInputMode.DURATION)
        // The save runs until the store write suspends it, then the step is removed.
        val saving = launch(start = CoroutineStart.UNDISPATCHED) { vm.save("x") }
        vm.removeStep("c")
        saving.join()
        // The removal made during the save is not undone by it.
        assertEquals("ab", vm.ids())
    }
}
