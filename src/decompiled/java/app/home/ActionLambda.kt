/*
 * Supplies three pieces of composable content chosen by variant. Variant 0 emits an icon, then the
 * home_empty_title text and the home_empty_body text, with spacers of 12 and 4 before them.
 * Variant 1 emits the rt_alert_stop_confirm_yes text, and any other value emits the
 * rt_alert_stop_confirm_no text. Every branch casts its three arguments to a scope, a composer and
 * an Int of flags. It emits content only when composer.N accepts those flags, and otherwise calls
 * composer.Q.
 */
package app.home

import fr.tellezo.ding.R
import r2.l0_2
import s0.b0_2
import s0.d4_2
import s0.v0_2
import u.h1_2

class ActionLambda(val variant: Int) : u5.f_2 {
	override fun a(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
		when (variant) {
			0 -> {
				val scope = scopeArg as u.t_2
				val composer = composerArg as v0.r
				val flags = changedArg as Int
				// The second test is false only when bit 4 is set and bit 0 is clear. For flags
				// 16, (16 and 0x11) is 16, so the test is false. Flags of 17 or 0 make it true.
				if (composer.N(flags and 1, (flags and 0x11) != 16)) {
					w5.a_2.e(
						k4.a_2.C(),
						null,
						g5.e_2.a(composer).a(2).a,
						g5.e_2.a(composer).h,
						64f,
						36f,
						composer,
						1769472,
						6
					)
					val modifier = h1.o_2.a
					u.d_2.d(androidx.compose.foundation.layout.c_2.d(modifier, 12f), composer)
					d4_2.b(
						kotlinx.serialization.encoding.a_2.n0(R.string.home_empty_title, composer),
						null,
						0L,
						0L,
						0L,
						null,
						0L,
						0,
						false,
						0,
						0,
						v0_2.b(composer).f,
						composer,
						0,
						0,
						65534
					)
					u.d_2.d(androidx.compose.foundation.layout.c_2.d(modifier, 4f), composer)
					val body = kotlinx.serialization.encoding.a_2.n0(R.string.home_empty_body, composer)
					val bodyStyle: l0_2 = v0_2.b(composer).j
					d4_2.b(
						body,
						null,
						g5.e_2.a(composer).b_3,
						0L,
						0L,
						null,
						0L,
						0,
						false,
						0,
						0,
						bodyStyle,
						composer,
						0,
						0,
						65530
					)
				} else {
					composer.Q()
				}
			}
			1 -> {
				val scope = scopeArg as h1_2
				val composer = composerArg as v0.r
				val flags = changedArg as Int
				if (composer.N(flags and 1, (flags and 0x11) != 16)) {
					// The colour argument is field w of the value composer.j returns for b0_2.a.
					// The no variant passes 0L in that place instead.
					d4_2.b(
						kotlinx.serialization.encoding.a_2.n0(R.string.rt_alert_stop_confirm_yes, composer),
						null,
						(composer.j(b0_2.a) as s0.z_2).w,
						0L,
						0L,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						composer,
						0,
						0,
						131066
					)
				} else {
					composer.Q()
				}
			}
			else -> {
				val scope = scopeArg as h1_2
				val composer = composerArg as v0.r
				val flags = changedArg as Int
				if (composer.N(flags and 1, (flags and 0x11) != 16)) {
					d4_2.b(
						kotlinx.serialization.encoding.a_2.n0(R.string.rt_alert_stop_confirm_no, composer),
						null,
						0L,
						0L,
						0L,
						null,
						0L,
						0,
						false,
						0,
						0,
						null,
						composer,
						0,
						0,
						131070
					)
				} else {
					composer.Q()
				}
			}
		}
		return Unit
	}
}
