/*
 * Composes the card for a run in progress from values captured at construction. It shows a header
 * row with an 18-sized icon and the title, the program name, a step line and a control row, then
 * passes w5.a_2.M(runState, nowMs) to a.a_2.u. Because nowMs is a field, the countdown and phases
 * change only when a new instance is built with a later time. Both rows follow the same sequence
 * of open, fill with policy, locals, hash and modifier, and close with composer.p(true).
 */
package app.home

import fr.tellezo.ding.R
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.Step
import r2.l0_2
import s0.d4_2
import s0.i4_2
import s0.j4_2
import s0.t0_2
import u.f1_2
import u.h1_2

class RunStepTile(val program: Program, val step: Step, val runState: RunState, val nowMs: Long, val colors: g5.f_2, val extendedColors: g5.d_2, val icon: u1.f_2, val title: String, val paused: Boolean, val stopping: Boolean, val resumable: Boolean, val onToggle: u5.a_2) : u5.f_2 {
	override fun a(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
		val scope = scopeArg as u.t_2
		val composer = composerArg as v0.r
		val flags = changedArg as Int
		if (composer.N(flags and 1, (flags and 0x11) != 16)) {
			// Header row: icon + title
			val centerVertically = h1.c_2.n
			val headerPolicy = f1_2.a(u.j_2.g(6f), centerVertically, composer, 54)
			val headerHash = composer.T.hashCode()
			val headerLocals = composer.l()
			val modifier = h1.o_2.a
			val headerModifier = h1.a_2.c(modifier, composer)
			val nodeConstructor = g2.i_2.b
			composer.Y()
			if (composer.S) {
				composer.k(nodeConstructor)
			} else {
				composer.i0()
			}
			val setMeasurePolicy = g2.i_2.f
			v0.b_2.w(headerPolicy, setMeasurePolicy, composer)
			val setLocals = g2.i_2.e
			v0.b_2.w(headerLocals, setLocals, composer)
			val setCompositeHash = g2.i_2.g
			if (composer.S || composer.K() != headerHash) {
				b.b_2.n(headerHash, composer, headerHash, setCompositeHash)
			}
			val setModifier = g2.i_2.d
			v0.b_2.w(headerModifier, setModifier, composer)
			val iconModifier = androidx.compose.foundation.layout.c_2.h(modifier, 18f)
			t0_2.b(icon, null, iconModifier, 0L, composer, 432, 8)
			val typography = j4_2.a
			val titleStyle: l0_2 = (composer.j(typography) as i4_2).m
			d4_2.b(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65534)
			composer.p(true)

			u.d_2.d(androidx.compose.foundation.layout.c_2.d(modifier, 4f), composer)
			d4_2.b(program.name, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, (composer.j(typography) as i4_2).h, composer, 0, 3120, 55294)
			// The result of c6.j_2.j0 on the label picks the format. When it is true, run_step_of
			// gets only the position and the step count. Otherwise banner_step also gets
			// z4.c_2.j(step, index). Positions are one-based: currentIndex 2 in a 5-step program
			// gives 3 and 5.
			val blankLabel = c6.j_2.j0(step.label)
			val stepText: String
			if (blankLabel) {
				// Each branch sits between composer.V with its own constant and composer.p(false).
				composer.V(757507544)
				stepText = kotlinx.serialization.encoding.a_2.o0(
					R.string.run_step_of,
					arrayOf<Any>(runState.currentIndex + 1, program.steps.size),
					composer
				)
				composer.p(false)
			} else {
				composer.V(757627700)
				stepText = kotlinx.serialization.encoding.a_2.o0(
					R.string.banner_step,
					arrayOf<Any>(
						runState.currentIndex + 1,
						program.steps.size,
						z4.c_2.j(step, runState.currentIndex, composer)
					),
					composer
				)
				composer.p(false)
			}
			d4_2.b(stepText, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, (composer.j(typography) as i4_2).k, composer, 0, 3120, 55294)
			u.d_2.d(androidx.compose.foundation.layout.c_2.d(modifier, 8f), composer)

			// Countdown + pause/resume row
			val controlPolicy = f1_2.a(u.j_2.a, centerVertically, composer, 48)
			val controlHash = composer.T.hashCode()
			val controlLocals = composer.l()
			val controlModifier = h1.a_2.c(modifier, composer)
			composer.Y()
			if (composer.S) {
				composer.k(nodeConstructor)
			} else {
				composer.i0()
			}
			v0.b_2.w(controlPolicy, setMeasurePolicy, composer)
			v0.b_2.w(controlLocals, setLocals, composer)
			if (composer.S || composer.K() != controlHash) {
				b.b_2.n(controlHash, composer, controlHash, setCompositeHash)
			}
			v0.b_2.w(controlModifier, setModifier, composer)
			// Either paused or stopping hides both the countdown and the action. resumable only
			// picks the icon and label, so a resumable run that is neither paused nor stopping
			// shows action_resume wired to onToggle.
			if (!paused && !stopping) {
				composer.V(1456431636)
				// The remaining time in the step is taken at the stored nowMs, and w4.d_2.a
				// formats it with true.
				val countdown = w4.d_2.a(RunEngine.remainingInStepMs(runState, nowMs), true)
				val countdownStyle: l0_2 = g5.i_2.d
				d4_2.b(countdown, h1_2.a(), 0L, 0L, 0L, null, 0L, 0, false, 1, 0, countdownStyle, composer, 0, 1575936, 57340)
				val action: u1.f_2 = if (resumable) kotlinx.serialization.encoding.a_2.b0() else k5.b_2.s()
				val actionLabel = kotlinx.serialization.encoding.a_2.n0(
					if (resumable) R.string.action_resume else R.string.action_pause,
					composer
				)
				w5.a_2.l(action, actionLabel, onToggle, null, colors.b_3, colors.c, false, 56f, composer, 12582912, 72)
				composer.p(false)
			} else {
				composer.V(1457068872)
				// In place of the countdown and action, the row gets only a spacer with the
				// h1_2.a() modifier that the countdown text uses.
				u.d_2.d(h1_2.a(), composer)
				composer.p(false)
			}
			composer.p(true)

			u.d_2.d(androidx.compose.foundation.layout.c_2.d(modifier, 12f), composer)
			// The phases come from the same runState and nowMs as the countdown. They are drawn
			// with colors.b_3 and extended colours c and a_3.
			val phases: ArrayList<*> = w5.a_2.M(runState, nowMs)
			a.a_2.u(phases, null, colors.b_3, extendedColors.c, extendedColors.a_3, 0f, null, composer, 0, 98)
		} else {
			composer.Q()
		}
		return Unit
	}
}
