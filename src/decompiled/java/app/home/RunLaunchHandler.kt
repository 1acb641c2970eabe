/*
 * Acts on a picked program (variant 0) or a template kind (any other variant) with two separate
 * y_2.r calls. One runs on m0_2.g(viewModel) with a coroutine for the item. The other runs on
 * scope with s0_2 built from hostState and message, whose last argument is 1 for programs and 2
 * for templates.
 */
package app.home

import androidx.lifecycle.m0_2
import app.ui.s0_2
import f6.y_2
import fr.tellezo.ding.data.Templates
import fr.tellezo.ding.domain.model.Program
import s0.a3_2

class RunLaunchHandler(val viewModel: ProgramsViewModel, val scope: f6.v_2, val hostState: a3_2, val message: String, val variant: Int) : u5.c_2 {
	override fun c(o: Any?): Any? {
		when (variant) {
			0 -> {
				val program = o as Program
				y_2.r(
					m0_2.g(viewModel),
					null,
					ProgramCoroutine(viewModel, program, null, 1),
					3,
				)
				y_2.r(
					scope,
					null,
					s0_2(hostState, message, null, 1),
					3,
				)
			}
			else -> {
				val kind = o as Templates.Kind
				y_2.r(
					m0_2.g(viewModel),
					null,
					TemplateCoroutine(viewModel, kind, null),
					3,
				)
				y_2.r(
					scope,
					null,
					s0_2(hostState, message, null, 2),
					3,
				)
			}
		}
		return Unit
	}
}
