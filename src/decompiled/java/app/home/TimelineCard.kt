/*
 * Wraps a timeline in a box on the given modifier. It passes entries, colours and a plural
 * description built from count and total to a.a_2.u.
 */
package app.home

import e2.p0
import fr.tellezo.ding.R

class TimelineCard(val entries: List<*>, val colors: g5.f_2, val extendedColors: g5.d_2, val count: Int, val total: Int) : u5.f_2 {
	override fun a(modifierArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
		val modifier = modifierArg as h1.r
		val composer = composerArg as v0.r
		var flags = changedArg as Int
		// If neither bit 1 nor bit 2 is set, the modifier's status is added: 4 when
		// composer.f(modifier) is true, otherwise 2.
		if ((flags and 6) == 0) {
			flags = flags or if (composer.f(modifier)) 4 else 2
		}
		// 0x13 tests bits 0, 1 and 4, and only a result of 18 (bits 1 and 4 set, bit 0 clear)
		// fails the check.
		if (composer.N(flags and 1, (flags and 0x13) != 18)) {
			// Box node
			val boxPolicy: p0 = u.m_2.d(h1.c_2.d, false)
			val boxHash = composer.T.hashCode()
			val boxLocals = composer.l()
			val boxModifier = h1.a_2.c(modifier, composer)
			val nodeConstructor = g2.i_2.b
			composer.Y()
			if (composer.S) {
				composer.k(nodeConstructor)
			} else {
				composer.i0()
			}
			v0.b_2.w(boxPolicy, g2.i_2.f, composer)
			v0.b_2.w(boxLocals, g2.i_2.e, composer)
			val setCompositeHash = g2.i_2.g
			if (composer.S || composer.K() != boxHash) {
				b.b_2.n(boxHash, composer, boxHash, setCompositeHash)
			}
			v0.b_2.w(boxModifier, g2.i_2.d, composer)
			// count picks the plural form and is also the first format argument, so count 3 with
			// total 10 is formatted with 3 and 10.
			val description = kotlinx.serialization.encoding.a_2.h0(
				R.plurals.timeline_desc,
				count,
				arrayOf<Any>(count, total),
				composer
			)
			a.a_2.u(entries, null, colors.b_3, extendedColors.c, 0L, 10f, description, composer, 196608, 18)
			composer.p(true)
		} else {
			composer.Q()
		}
		return Unit
	}
}
