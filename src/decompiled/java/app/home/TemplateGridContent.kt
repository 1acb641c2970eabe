/*
 * Fills a grid scope with keyed items in order. A header comes first, then a running tile when
 * runState is present. Next comes either a welcome block with three template tiles or one card per
 * program, and a new-program tile comes last. showWelcome alone chooses between templates and
 * program cards, so while it is true items reaches only the header.
 */
package app.home

import app.ui.f0_2
import app.ui.q0
import c0.e0_2
import fr.tellezo.ding.R
import fr.tellezo.ding.data.Templates
import fr.tellezo.ding.domain.engine.RunState

class TemplateGridContent(val runState: RunState?, val showWelcome: Boolean, val onTemplatePick: u5.c_2, val items: List<*>, val onEdit: u5.c_2, val onDelete: u5.c_2, val onDuplicate: u5.c_2, val onShare: u5.c_2, val onRename: u5.c_2, val onNewProgram: u5.a_2, val headerAction: u5.a_2, val nowMs: Long, val runningContent: u5.a_2, val footerAction: u5.a_2) : u5.c_2 {
	override fun c(o: Any?): Any? {
		val scope = o as x.g_2
		val header = f0_2(items, onNewProgram, headerAction, 4)
		HomeGridItems.item(scope, "header", d1.f_2(-1344866033, true, header))

		// The property is copied to a local so that the null check smart-casts it.
		val runState = this.runState
		if (runState != null) {
			val running = RunningTileContent(runState, nowMs, runningContent, footerAction)
			HomeGridItems.item(scope, "running", d1.f_2(2139835348, true, running))
		}

		if (showWelcome) {
			HomeGridItems.item(scope, "welcome", HomeComposableSingletons.welcome)
			val templates = listOf(
				Triple(
					Templates.Kind.EXAMPLE_30,
					R.string.template_example_name,
					R.string.template_example_desc
				),
				Triple(
					Templates.Kind.POMODORO,
					R.string.template_pomodoro_name,
					R.string.template_pomodoro_desc
				),
				Triple(
					Templates.Kind.INTERVALS,
					R.string.template_interval_name,
					R.string.template_interval_desc
				),
			)
			HomeGridItems.item(scope, "templates-title", HomeComposableSingletons.templatesTitle)
			// Each tile's key comes from b.b_2.f with the prefix and its index, and the tile
			// receives onTemplatePick, the kind and both string resources.
			templates.forEachIndexed { index, (kind, nameRes, descRes) ->
				val key = b.b_2.f("template-", index)
				val tile = TemplateTileContent(index, onTemplatePick, kind, nameRes, descRes)
				HomeGridItems.item(scope, key, d1.f_2(663055765, true, tile))
			}
		} else {
			// Program cards: key, span and content type are computed per index
			val trailingSingle = items.size % 2 == 1
			val keyOf = a0.a_2(19)
			val spanOf = c0.r(trailingSingle, items)
			val size = items.size
			val key = q0(3, keyOf, items)
			val span = ProgramSpanLambda(0, spanOf, items)
			val contentType = e0_2(2, items)
			val card = ProgramCardContent(items, trailingSingle, items, onEdit, onDelete, onDuplicate, onShare, onRename)
			val content = d1.f_2(-1117249557, true, card)
			// All size cards are registered in one call, with key, span and content type resolved
			// per index by the lambdas built above. After that, scope.e is set.
			scope.d.a(size, x.f_2(key, span, contentType, content))
			scope.e = true
		}

		val newProgram = b5.v_2(onNewProgram)
		HomeGridItems.item(scope, "new", d1.f_2(806315128, true, newProgram))
		return Unit
	}
}
