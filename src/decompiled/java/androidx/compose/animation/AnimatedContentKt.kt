/*
 * Shows one piece of content for each state of the transition j1_2 and keeps entering and leaving
 * states in a list until current and target agree again. Three remembered values are rebuilt
 * whenever the transition argument changes: the o_2 scope, the currentlyVisible list and the
 * contentMap. Each pass first reconciles the list with the current and target states and refills
 * the map of content lambdas. It then derives the size-animation modifier from transitionSpec,
 * emits one layout node and invokes every visible state's content keyed by contentKey.
 */
@file:JvmName("a_2")

package androidx.compose.animation

import d1.f_2
import d3.m_2
import snapshots.s_2
import h1.e_2
import h1.r
import h2.t1_2
import j.l0_2
import l.i_2
import l.n0_2
import l.o_2
import l.v_2
import m.d_2
import m.j1_2
import m.n1_2
import v0.n_2
import v0.y0_2

const val b_3: Int = 0

/** Int.MIN_VALUE packed into both 32-bit halves. */
@JvmField
val a: Long = Int.MIN_VALUE.toLong().let { (it and 0xffffffffL) or (it shl 32) }

fun a(
    transition: j1_2,
    modifier: r,
    transitionSpec: (o_2) -> v_2,
    contentAlignment: e_2,
    contentKey: (Any?) -> Any?,
    content: f_2,
    composer: v0.r,
    changed: Int
) {
    composer.W(511725103)
    // Each parameter owns one bit group of changed: transition 0x6, modifier 0x30, transitionSpec
    // 0x180, and so on up to content 0x30000. A group that arrives as zero is filled from the
    // composer check, taking the higher value when f or h returns true. For example, changed 0
    // with f(transition) true gives dirty 4, which the transitionChanged test below reads as true.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(transition)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.f(modifier)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.h(transitionSpec)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.f(contentAlignment)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.h(contentKey)) 16384 else 8192
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or if (composer.h(content)) 131072 else 65536
    }
    // 74898 is 2+16+128+1024+8192+65536, the value each group takes when its check came out false.
    // Masking with 0x12493 and comparing therefore tells whether all six arguments hit that case,
    // and the low bit of dirty is passed alongside.
    if (composer.N(dirty and 1, (dirty and 0x12493) != 74898)) {
        val layoutDirection = composer.j(t1_2.n) as m_2
        val transitionChanged = (dirty and 0xe) == 4
        val empty = n_2.a

        // The same slot pattern repeats below: read with K, and when the slot holds n_2.a or the
        // transition changed, build a fresh value and store it with f0. Otherwise the value from
        // the previous pass is reused.
        var scopeValue = composer.K()
        if (transitionChanged || scopeValue === empty) {
            scopeValue = o_2(transition, contentAlignment)
            composer.f0(scopeValue)
        }
        val rootScope = scopeValue as o_2

        var visibleValue = composer.K()
        if (transitionChanged || visibleValue === empty) {
            // The list starts with the single state read from transition.a.
            val initial = transition.a.c()
            val states = s_2()
            states.addAll(listOf(initial))
            visibleValue = states
            composer.f0(visibleValue)
        }
        val currentlyVisible = visibleValue as s_2

        var mapValue = composer.K()
        if (transitionChanged || mapValue === empty) {
            mapValue = l0_2()
            composer.f0(mapValue)
        }
        val contentMap = mapValue as l0_2

        // Keep the list of visible states in sync with the transition
        val transitionState = transition.a
        val targetState = transition.d
        // A list that no longer holds the current state is reset to hold only that state.
        if (!currentlyVisible.contains(transitionState.c())) {
            currentlyVisible.clear()
            currentlyVisible.add(transitionState.c())
        }
        // Once current and target agree, the list collapses to that one state. contentMap.a() then
        // runs unless the map has e equal to 1 and c reports false for that state, and
        // contentAlignment is copied onto the scope only in this case.
        if (transitionState.c() == targetState.value) {
            if (currentlyVisible.size != 1 || currentlyVisible[0] != transitionState.c()) {
                currentlyVisible.clear()
                currentlyVisible.add(transitionState.c())
            }
            if (contentMap.e != 1 || contentMap.c(transitionState.c())) {
                contentMap.a()
            }
            rootScope.b = contentAlignment
        }
        // A new target is matched by contentKey. With list [A] and a target B under a different
        // key, the list becomes [A, B]; a target sharing A's key replaces A at its index instead.
        if (transitionState.c() != targetState.value && !currentlyVisible.contains(targetState.value)) {
            val index = currentlyVisible.indexOfFirst { contentKey(it) == contentKey(targetState.value) }
            if (index == -1) {
                currentlyVisible.add(targetState.value)
            } else {
                currentlyVisible[index] = targetState.value
            }
        }

        // Rebuild the content for every visible state when current or target has none yet
        if (contentMap.c(targetState.value) && contentMap.c(transitionState.c())) {
            composer.V(1969054067)
            composer.p(false)
        } else {
            composer.V(1966468977)
            // The map is cleared and refilled for every visible state in list order, each entry
            // wrapping the transition, that state, transitionSpec, scope, list and content in
            // l.e_2.
            contentMap.a()
            val size = currentlyVisible.size
            for (i in 0 until size) {
                val stateForContent = currentlyVisible[i]
                contentMap.m(
                    stateForContent,
                    d1.l_2.d(
                        -23915175,
                        l.e_2(transition, stateForContent, transitionSpec, rootScope, currentlyVisible, content),
                        composer
                    )
                )
            }
            composer.p(false)
        }

        val segment = transition.f()
        val scopeChanged = composer.f(rootScope)
        // Kotlin's or does not short-circuit, so f runs on both segment and rootScope on every
        // pass. transitionSpec is called again only when either reports true or the slot is empty.
        val transformKeysChanged = composer.f(segment) or scopeChanged
        var transformValue = composer.K()
        if (transformKeysChanged || transformValue === empty) {
            transformValue = transitionSpec(rootScope)
            composer.f0(transformValue)
        }
        val contentTransform = transformValue as v_2

        val scopeTransition = rootScope.a
        val scopeChangedAgain = composer.f(rootScope)
        var animateValue = composer.K()
        if (scopeChangedAgain || animateValue === empty) {
            animateValue = v0.b_2.s(false)
            composer.f0(animateValue)
        }
        val shouldAnimateSize = animateValue as y0_2
        val sizeTransformState = v0.b_2.v(contentTransform.d, composer)
        // Size animation switches off when the scope's transition has settled and switches on once
        // a size transform is present. Otherwise it keeps its remembered value.
        if (scopeTransition.a.c() == scopeTransition.d.value) {
            shouldAnimateSize.value = false
        } else if (sizeTransformState.value != null) {
            shouldAnimateSize.value = true
        }
        val animateSize = shouldAnimateSize.value as Boolean

        var sizeModifier: r = h1.o_2.a
        // When size does not animate, sizeAnimation is null and sizeModifier stays h1.o_2.a; both
        // go into the SizeModifierElement either way.
        val sizeAnimation = if (animateSize) {
            composer.V(1353180665)
            val animation = n1_2.b(rootScope.a, d_2.q, null, composer, 0, 2)
            val animationChanged = composer.f(animation)
            var clipValue = composer.K()
            if (animationChanged || clipValue === empty) {
                val sizeTransform = sizeTransformState.value as n0_2?
                // A size transform whose clip flag is off leaves the content unclipped.
                clipValue = if (sizeTransform?.a == false) sizeModifier else kotlinx.serialization.encoding.a_2.S(sizeModifier)
                composer.f0(clipValue)
            }
            sizeModifier = clipValue as r
            composer.p(false)
            animation
        } else {
            composer.V(1353446707)
            composer.p(false)
            null
        }
        val layoutModifier = modifier.d(
            sizeModifier.d(
                `AnimatedContentTransitionScopeImpl$SizeModifierElement`(sizeAnimation, sizeTransformState, rootScope)
            )
        )

        // Unlike the slots above, this one is checked only for emptiness, so the i_2 built on the
        // first pass is kept for later passes.
        var policyValue = composer.K()
        if (policyValue === empty) {
            policyValue = i_2(rootScope)
            composer.f0(policyValue)
        }
        val measurePolicy = policyValue as i_2

        // Emit the layout node that hosts every visible state's content
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = h1.a_2.c(layoutModifier, composer)
        val constructor = g2.i_2.b
        composer.Y()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.i0()
        }
        v0.b_2.w(measurePolicy, g2.i_2.f, composer)
        v0.b_2.w(localMap, g2.i_2.e, composer)
        val setCompositeKeyHash = g2.i_2.g
        // The hash is written when S is set or the value read by K differs; otherwise the n call
        // is skipped.
        if (composer.S || composer.K() != compositeKeyHash) {
            b.b_2.n(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        v0.b_2.w(materialized, g2.i_2.d, composer)

        composer.V(-860173498)
        val visibleCount = currentlyVisible.size
        for (i in 0 until visibleCount) {
            val stateForContent = currentlyVisible[i]
            // Each child is wrapped in R with its contentKey as key, and a state with no map entry
            // invokes nothing. The two p(false) calls pair with that R and with the V chosen
            // inside it.
            composer.R(-2026002954, 0, contentKey(stateForContent), null)
            val child = contentMap.g(stateForContent) as ((v0.r, Int) -> Unit)?
            if (child == null) {
                composer.V(1618454323)
            } else {
                composer.V(-2026001778)
                child.invoke(composer, 0)
            }
            composer.p(false)
            composer.p(false)
        }
        // This p(false) pairs with the V opened before the loop.
        composer.p(false)
        composer.p(true)
    } else {
        composer.Q()
    }
    // When r returns a scope, its d gets an l.f_2 capturing every argument and the original
    // changed value rather than dirty.
    val scope = composer.r()
    if (scope != null) {
        scope.d = l.f_2(transition, modifier, transitionSpec, contentAlignment, contentKey, content, changed)
    }
}
