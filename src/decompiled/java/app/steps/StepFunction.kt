/*
 * Each instance dispatches on kind to one of ten small operations on the argument it is invoked
 * with, all using the same stored value string. Most kinds write accessibility semantics into a
 * SemanticsScope: a role and click action, a content description, a value key or a heading. Kinds
 * 5 to 7 instead work on Step data: renaming a step, removing a step by id, or handing a step list
 * to the repository. Each branch casts its argument with as, so an argument of the wrong type
 * throws ClassCastException.
 */
package app.steps

import fr.tellezo.ding.data.DataStoreProgramRepository
import fr.tellezo.ding.domain.model.Step
import semantics.AccessibilityAction
import semantics.SemanticsActions
import semantics.SemanticsKeys
import semantics.SemanticsProperties
import semantics.SemanticsScope

class StepFunction(val value: String?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(scope: Any?): Any? = when (kind) {
        0 -> (scope as SemanticsScope).run {
            SemanticsProperties.setRole(this, 0)
            // A null value still sets the role but registers no click action.
            if (value != null) {
                set(SemanticsActions.onClick, AccessibilityAction(value, null))
            }
            Unit
        }

        1 -> (scope as SemanticsScope).let { semanticsScope ->
            SemanticsProperties.setContentDescription(semanticsScope, value)
            Unit
        }

        2 -> (scope as SemanticsScope).let { semanticsScope ->
            SemanticsProperties.setContentDescription(semanticsScope, value)
            Unit
        }

        3 -> (scope as SemanticsScope).let { semanticsScope ->
            SemanticsProperties.setContentDescription(semanticsScope, value)
            Unit
        }

        4 -> (scope as SemanticsScope).run {
            SemanticsKeys.valueKey.setValue(this, value)
            Unit
        }

        // Titles longer than 80 characters keep only their first 80; a 100-character title keeps
        // characters 0 to 79. A null value throws NullPointerException through !!.
        5 -> (scope as Step).copy(title = value!!.take(80))

        6 -> {
            // Removes the step with the given id, but never the last remaining one
            var steps = scope as List<Step>
            // A single-element list is returned unchanged even if its id matches; with steps [a,
            // b] and value a the result is [b].
            if (steps.size > 1) {
                val destination = mutableListOf<Step>()
                for (element in steps) if (element.id != value) destination.add(element)
                steps = destination
            }
            steps
        }

        7 -> DataStoreProgramRepository.applyStepChange(value, scope as List<Step>)

        8 -> (scope as SemanticsScope).run {
            // Unlike kinds 1 to 3, a null value leaves any existing description alone instead of
            // passing null to setContentDescription.
            if (value != null) {
                SemanticsProperties.setContentDescription(this, value)
            }
            Unit
        }

        else -> (scope as SemanticsScope).run {
            // Any kind outside 0 to 8 lands here, marking the node as a heading before setting its
            // description.
            SemanticsProperties.setHeading(this)
            SemanticsProperties.setContentDescription(this, value)
            Unit
        }
    }
}
