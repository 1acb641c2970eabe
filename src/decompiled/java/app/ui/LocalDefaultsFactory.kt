/*
 * LocalDefaultsFactory returns a default value chosen by variant. Some variants return state
 * holders from v0.b_2.s, and others return serializers for the export, program, step and
 * sound-choice models. Others construct fresh instances, so each call yields a new object.
 * Variants 5 and 28 throw IllegalStateException, and several variants only read a static field and
 * return null.
 */
package app.ui

import fr.tellezo.ding.data.ExportFile
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.SoundChoice
import fr.tellezo.ding.domain.model.Step

// Several small factory lambdas merged into one class; [variant] selects the one that runs.
class LocalDefaultsFactory(val variant: Int) : u5.a_2 {

    /**
     * Variants 0, 2 and 4 are identical calls to s(null), while variant 1 passes false instead.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> v0.b_2.s(null)
        1 -> v0.b_2.s(false)
        2 -> v0.b_2.s(null)
        3 -> {
            // The field is read, but its value is not used.
            c0.n_2.a
            null
        }
        4 -> v0.b_2.s(null)
        // This variant has no default value. Invoking it always throws, and the message names
        // LocalLifecycleOwner.
        5 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
        6 -> e1.e_2(LinkedHashMap())
        7 -> {
            e1.h_2.a
            null
        }
        8 -> ExportFile.programListSerializer()
        9 -> Program.stepListSerializer()
        10 -> Program.soundChoiceSerializer()
        11 -> SoundChoice.Silent.createSerializer()
        12 -> SoundChoice.SystemAlarm.createSerializer()
        13 -> Step.soundChoiceSerializer()
        14 -> {
            g1.d_2.a
            null
        }
        15 -> {
            g1.f_2.a
            null
        }
        16 -> {
            g4.a_2.a
            null
        }
        17 -> g5.c_2.a()
        18 -> {
            j0.g_2.a
            null
        }
        19 -> androidx.lifecycle.p0()
        20 -> {
            // The builder receives one entry keyed by l4.b_2's Java class with initializer
            // e1.d_2(27), and then b() produces the returned value.
            val builder = f4.d_2(0)
            val initializer = e1.d_2(27)
            builder.a(kotlin.jvm.internal.w_2.a(l4.b_2::class.java), initializer)
            builder.b()
        }
        21 -> {
            // d() is called on the new observer before the observer is returned.
            val observer = f1.w_2(l4.g_2(4))
            observer.d()
            observer
        }
        22 -> {
            f6.g0_2.a
            m6.d_2.f
        }
        23 -> {
            n0.d0_2.a
            null
        }
        24 -> n0.x0_2.b
        25 -> {
            androidx.compose.foundation.c_2.a
            o.z_2.a
        }
        26 -> o.w0_2()
        27 -> o.h1_2(0)
        28 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
        else -> {
            q.w_2.a
            true
        }
    }
}
