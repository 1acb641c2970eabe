/*
 * Packs many unrelated one-argument callbacks into a single class, where the constructor's case
 * number picks which body runs and the stored receiver supplies that body's captured object. Each
 * call to invoke casts both its argument and the receiver to the types that case expects, then
 * does that case's job: notifying listeners, updating alignment lines, editing semantics, setting
 * graphics-layer properties, drawing, unsubscribing or walking traversal nodes. The cases share no
 * state with one another; only case 9 builds further instances of this class.
 */
package app.coroutine

import android.content.res.Resources
import android.os.CancellationSignal
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.anim.Animatable
import app.anim.TransformValues
import app.buffer.RequestBuffer
import app.channel.ErrorEvent
import app.channel.FlowHolder
import app.channel.ResourceScope
import app.ctx.ContextFunction
import app.draw.DrawContext
import app.draw.DrawContextSupport
import app.draw.DrawNode
import app.draw.DrawScope
import app.event.Subscription
import app.flow.Flow
import app.geometry.Density
import app.geometry.Pivot
import app.graphics.GraphicsLayerScope
import app.graphics.GraphicsLayerState
import app.graphics.TransformMath
import app.graphics.TransformOrigin
import app.input.Event
import app.key.Keyed
import app.layout.AlignmentCalculator
import app.layout.AlignmentOwner
import app.layout.ElementLookup
import app.layout.LayoutDelta
import app.layout.TraversalAction
import app.layout.TraversalNode
import app.pointer.Dispatcher
import app.semantics.SemanticsAccessors
import app.semantics.SemanticsAction
import app.semantics.SemanticsHolder
import app.semantics.SemanticsNode
import app.semantics.SemanticsProperties
import app.semantics.SemanticsScope
import app.state.ObservableState
import app.state.ProgressMath
import app.state.ValueHolder
import app.state.ValueLambda
import app.supply.FloatSupplier
import app.ui.DrawOwner
import app.ui.Holder
import app.ui.OnceFlag
import app.ui.StringResolver
import app.ui.SubscriptionSet
import app.units.DensityScope
import app.units.DisplayScale
import app.util.IdArraySet
import app.util.Pair
import app.util.Uninitialized
import app.vector.path.PathNode
import app.vector.path.VectorPath
import kotlin.jvm.internal.Lambda

/**
 * A case number paired with a receiver of the wrong type fails with ClassCastException only when
 * invoke runs, not when the instance is built.
 */
class SwitchLambda(val caseIndex: Int, val receiver: Any?) : Lambda<Any?>(1), ContextFunction {
	override fun invoke(p0: Any?): Any? = when (caseIndex) {
		// Reports the failure and then clears the listener, so any later call finds a null
		// listener and notifies no one.
		0 -> { val e = p0 as Throwable; val owner = receiver as CoroutineOwner; owner.listener?.onFailure(e); owner.listener = null; Unit }
		1 -> {
			val owner = p0 as AlignmentOwner; val calculator = receiver as AlignmentCalculator
			// Does nothing for a detached owner. Otherwise it first copies the owner's own lines,
			// then walks the chain of next nodes until it reaches the calculator owner's
			// coordinator; each next along the way must be non-null, or the !! throws.
			if (owner.isAttached) {
				if (owner.alignment().required) owner.recalculate()
				for (e in owner.alignment().lines.entries) AlignmentCalculator.update(calculator, e.key, (e.value as Number).toInt(), owner.coordinator())
				var node = owner.coordinator().next!!
				while (node != (calculator.owner as AlignmentOwner).coordinator()) {
					for (k in calculator.linesOf(node).keys) AlignmentCalculator.update(calculator, k, calculator.valueOf(node, k), node)
					node = node.next!!
				}
			}
			Unit
		}
		// Always returns true once the event is buffered.
		2 -> { val p = p0 as Event; (receiver as RequestBuffer).add(p); true }
		3 -> { val n = p0 as SemanticsNode; (receiver as IdArraySet).add(n.config) }
		4 -> StringResolver.resolve(p0 as SemanticsNode, receiver as Resources)
		5 -> { val h = receiver as Holder; Pair(8, h) }
		// The compare-and-set lets only the first call that finds the shared flag false emit;
		// every later call does nothing.
		6 -> { if (OnceFlag.started.compareAndSet(false, true)) (receiver as Flow).emit(Unit); Unit }
		7 -> {
			val d = p0 as DrawScope; val o = receiver as DrawOwner
			val canvas = d.target.canvas
			o.block?.invoke(canvas, d.target.node as DrawNode)
			Unit
		}
		8 -> {
			val subscription = p0 as Subscription
			// Clearing the disposable after release means a second invocation does not release it
			// again.
			if (subscription.disposable != null) { subscription.release(subscription.disposable!!); subscription.disposable = null }
			val set = receiver as SubscriptionSet
			val subscribers = set.subscribers
			val content = subscribers.content
			val size = subscribers.size
			// index of the first entry equal to this subscription, or -1
			var i = 0
			while (true) {
				if (i >= size) { i = -1; break }
				if (content[i] == subscription) break
				i++
			}
			// Only the first equal entry is removed, so duplicates stay. onEmpty still runs
			// whenever the list ends up empty, even if nothing was removed.
			if (i >= 0) subscribers.removeAt(i)
			if (subscribers.size == 0) set.onEmpty()
			Unit
		}
		// An inactive node skips its subtree. Otherwise the next node is checked with a fresh
		// case-9 callback and traversed only if that check says continue. The node is then
		// unlinked from both neighbours, and the result is continue.
		9 -> { val node = p0 as TraversalNode; if (!node.layoutNode.isActive) TraversalAction.SkipSubtreeAndContinueTraversal else { val c = node.next; if (c != null) { val b = receiver as PathBuilder; val cb = SwitchLambda(9, b); if (cb.invoke(c) == TraversalAction.ContinueTraversal) ElementLookup.traverse(c, cb) }; node.next = null; node.prev = null; TraversalAction.ContinueTraversal } }
		10 -> { p0 == receiver }
		// Progress and alpha are clamped to 0..1 and offsets to -0.5..0.5; for example, offsetX
		// 0.8 becomes 0.5 before the origin is built.
		11 -> { val v = p0 as TransformValues; val pr = if (v.progress < 0f) 0f else if (v.progress > 1f) 1f else v.progress; val ox = if (v.offsetX < -0.5f) -0.5f else if (v.offsetX > 0.5f) 0.5f else v.offsetX; val oy = if (v.offsetY < -0.5f) -0.5f else if (v.offsetY > 0.5f) 0.5f else v.offsetY; val a = if (v.alpha < 0f) 0f else if (v.alpha > 1f) 1f else v.alpha; TransformOrigin(TransformOrigin.pack(TransformMath.create(pr, ox, oy, a, Pivot.x), receiver as Density)) }
		12 -> { val d = p0 as LayoutDelta; (receiver as Dispatcher).dispatch(d); d.finish(); Unit }
		13 -> { val s = p0 as GraphicsLayerScope; val e = receiver as ShadowGraphicsLayerElement; s.setShadowElevation(s.density.value() * DisplayScale.factor); s.setRotationY(e.a); s.setRotationZ(e.b_3); s.setTransformOriginX(e.c); s.setTransformOriginY(e.d); Unit }
		14 -> { if ((p0 as Throwable?) != null) (receiver as CancellationSignal).cancel(); Unit }
		// Translation is always reset to 0. Camera distance and compositing strategy are written
		// directly, and dirty bits 11 and 19 are set only when the value actually changes.
		15 -> { val s = p0 as GraphicsLayerScope; val r = receiver as GraphicsLayerState; s.setScaleX(r.scaleX); s.setScaleY(r.scaleY); s.setAlpha(r.alpha); s.setTranslationX(0f); s.setTranslationY(0f); s.setShadowElevation(r.shadowElevation); val cd = r.cameraDistance; if (s.cameraDistance != cd) { s.dirtyFlags = s.dirtyFlags or (1 shl 11); s.cameraDistance = cd }; s.setRotationX(r.rotationX); s.setRotationY(r.rotationY); s.setRotationZ(r.rotationZ); s.setTransformOriginX(r.transformOriginX); s.setTransformOriginY(r.transformOriginY); val cs = r.compositingStrategy; if (s.compositingStrategy != cs) { s.dirtyFlags = s.dirtyFlags or (1 shl 19); s.compositingStrategy = cs }; Unit }
		16 -> { SemanticsAccessors.bindTo(p0 as SemanticsScope, (receiver as SemanticsHolder).value); Unit }
		17 -> { (p0 as MutableList<Any?>).add((receiver as FloatSupplier).invoke() as Float); true }
		// The layer is drawn first only when the node is invalidated, visible and has a layer. The
		// finally block restores the saved canvas state even if drawing throws.
		18 -> { val d = p0 as DrawScope; val n = receiver as DrawNode; val l = n.layer; if (n.invalidated && n.visible && l != null) { val target = d.target; val c = target.save(); target.canvas.flush(); try { ((target.owner as PathBuilder).drawContext as DrawContext).canvas.draw(l); n.draw(d) } finally { DrawContextSupport.restore(target, c) } } else { n.draw(d) }; Unit }
		// Guards against division by zero: an end value of 0 gives scale 1, while start 3 and end
		// 6 give 0.5.
		19 -> { val s = p0 as GraphicsLayerScope; val v = ((receiver as Animatable).value() as Number).toFloat(); val fs = ProgressMath.startValue(s, v); val fe = ProgressMath.endValue(s, v); s.setScaleY(if (fe == 0f) 1f else fs / fe); s.setRotationX(ProgressMath.finalValue); Unit }
		// The argument is converted but unused, so the result depends only on the receiver's
		// density.
		20 -> { (p0 as Number).toFloat(); (receiver as DensityScope).toPx(56) }
		21 -> { val s = p0 as SemanticsScope; SemanticsAccessors.markMerging(s); s.set(SemanticsProperties.Role, SemanticsAction(null, ValueLambda(receiver as ValueHolder, 0))); Unit }
		22 -> { (p0 as GraphicsLayerScope).setAlpha(((receiver as ObservableState).getValue() as Number).toFloat()); Unit }
		// The node is added before the listener runs, so the listener sees a path that already
		// contains it.
		23 -> { val n = p0 as PathNode; val p = receiver as VectorPath; p.addNode(n); p.listener?.invoke(n); Unit }
		24 -> {
			val e = p0 as Throwable?; val h = receiver as FlowHolder
			// A null throwable sends no error event, but the scope below is still closed when it
			// exists.
			if (e != null) h.channel.trySend(ErrorEvent(e))
			// close the lazily created scope only if it was ever created
			if (h.state.storedValue != Uninitialized.value) (h.state.getValue() as ResourceScope).close()
			Unit
		}
		else -> { (p0 as Keyed).key() != (receiver as Keyed).key() }
	}
}
