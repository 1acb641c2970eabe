/*
 * Lays out a row, spaced by 12 and centred vertically, whose first child is a column of weight 1
 * and whose last child is an icon tinted from colors.b_3 and colors.c. The column stacks title and
 * body texts resolved from titleRes and bodyRes. Each layout node is opened with composer.Y, then
 * created or reused depending on composer.S. It is then filled in order: measure policy, locals,
 * composite hash, modifier. Each composer.p(true) closes one node, so the first closes the column
 * and the second closes the row.
 */
package app.home

import androidx.compose.foundation.layout.LayoutWeightElement
import s0.d4_2
import s0.i4_2
import s0.j4_2
import u.f1_2

class LabelWeightTile(val colors: g5.f_2, val titleRes: Int, val bodyRes: Int) : u5.f_2 {
	override fun a(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
		val scope = scopeArg as u.t_2
		val composer = composerArg as v0.r
		val flags = changedArg as Int
		if (composer.N(flags and 1, (flags and 0x11) != 16)) {
			// Row node
			val centerVertically = h1.c_2.n
			val rowPolicy = f1_2.a(u.j_2.g(12f), centerVertically, composer, 54)
			val rowHash = composer.T.hashCode()
			val rowLocals = composer.l()
			val rowModifier = h1.a_2.c(h1.o_2.a, composer)
			val nodeConstructor = g2.i_2.b
			composer.Y()
			if (composer.S) {
				composer.k(nodeConstructor)
			} else {
				composer.i0()
			}
			val setMeasurePolicy = g2.i_2.f
			v0.b_2.w(rowPolicy, setMeasurePolicy, composer)
			val setLocals = g2.i_2.e
			v0.b_2.w(rowLocals, setLocals, composer)
			val setCompositeHash = g2.i_2.g
			// The hash is written only when composer.S is set or composer.K() differs from
			// rowHash.
			if (composer.S || composer.K() != rowHash) {
				b.b_2.n(rowHash, composer, rowHash, setCompositeHash)
			}
			val setModifier = g2.i_2.d
			v0.b_2.w(rowModifier, setModifier, composer)

			// Weighted column with the label and the hint
			if (!(1.0f > 0.0)) {
				v.a_2.a("invalid weight; must be greater than zero")
			}
			val weight = LayoutWeightElement(1.0f, true)
			val columnPolicy = u.q_2.a(u.j_2.c, h1.c_2.p, composer, 0)
			val columnHash = composer.T.hashCode()
			val columnLocals = composer.l()
			val columnModifier = h1.a_2.c(weight, composer)
			composer.Y()
			if (composer.S) {
				composer.k(nodeConstructor)
			} else {
				composer.i0()
			}
			v0.b_2.w(columnPolicy, setMeasurePolicy, composer)
			v0.b_2.w(columnLocals, setLocals, composer)
			if (composer.S || composer.K() != columnHash) {
				b.b_2.n(columnHash, composer, columnHash, setCompositeHash)
			}
			// The column reuses the row's constructor and setters, so only its policy, hash,
			// locals and modifier differ.
			v0.b_2.w(columnModifier, setModifier, composer)
			val title = kotlinx.serialization.encoding.a_2.n0(titleRes, composer)
			val typography = j4_2.a
			// The title takes style h and the body takes style k from the same i4_2 value read
			// through j4_2.a.
			d4_2.b(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, (composer.j(typography) as i4_2).h, composer, 0, 0, 65534)
			d4_2.b(
				kotlinx.serialization.encoding.a_2.n0(bodyRes, composer),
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
				(composer.j(typography) as i4_2).k,
				composer,
				0,
				0,
				65534
			)
			composer.p(true)

			val icon = k4.a_2.x()
			w5.a_2.e(icon, null, colors.b_3, colors.c, 0f, 0f, composer, 0, 102)
			composer.p(true)
		} else {
			composer.Q()
		}
		return Unit
	}
}
