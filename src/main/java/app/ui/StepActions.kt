package app.ui

import fr.tellezo.ding.data.EditorInputMode
import fr.tellezo.ding.domain.model.SoundChoice

/** Every edit the editor screen makes to its draft program; ProgramEditorViewModel implements it. */
interface StepActions {
    fun setTitle(name: String)
    fun setColorIndex(index: Int)
    fun setInputMode(mode: EditorInputMode)
    fun setDefaultAck(checked: Boolean)
    fun setDefaultSound(value: SoundChoice)
    fun setDefaultVibrate(checked: Boolean)
    fun setAnnounce(enabled: Boolean)
    fun setRingSeconds(seconds: Int)

    /** 0 repeats forever; kept within 0..20. */
    fun setRepeatCount(count: Int)

    /** Appends a five-minute step and returns its id. */
    fun addStep(): String
    fun renameStep(stepId: String, label: String)

    /** In cumulative input mode [durationMillis] is the step's end time from the program start. */
    fun setStepDuration(stepId: String, durationMillis: Long)

    /** Moves the step by [delta] places (-1 up, +1 down). */
    fun moveStep(stepId: String, delta: Int)

    /** Drag and drop: the step [from] takes the place of the step [to]. */
    fun moveStep(from: String, to: String)
    fun removeStep(stepId: String)
    fun setStepWaitForAck(stepId: String, value: Boolean?)
    fun setStepSound(stepId: String, sound: SoundChoice?)
    fun setStepVibrate(stepId: String, value: Boolean?)
}
