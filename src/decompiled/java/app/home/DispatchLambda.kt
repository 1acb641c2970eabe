/*
 * Routes a two-argument call to one of eight branches chosen by variant. Branch 0 computes a
 * lazy-grid item span from a list element. Every other branch treats the first argument as a
 * Compose Composer and the second as the changed-flags integer. Each of those branches either
 * skips the current group or runs composable content. Because the constructor fixes variant,
 * action and items, an instance always takes the same branch.
 */
package app.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/**
 * variant picks the behaviour, and action and items are cast to the types that branch expects. A
 * mismatched pair fails with ClassCastException.
 */
class DispatchLambda(
    private val variant: Int,
    private val action: Any?,
    private val items: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, itemIndex: Any?): Any? {
        when (variant) {
            0 -> {
                // Span of the item at the given position
                val span = action as (LazyGridItemSpanScope, Any?) -> GridItemSpan
                // itemIndex is converted from Number before the lookup. An index outside items
                // throws IndexOutOfBoundsException; for example, a list of size 3 with index 3
                // throws.
                return span(scope as LazyGridItemSpanScope, (items as List<*>)[(itemIndex as Number).toInt()])
            }
            1 -> {
                val composer = scope as Composer
                val changed = (itemIndex as Number).toInt()
                // The first argument is false only when the low two bits of changed equal 2. For
                // example, changed = 6 gives 6 and 3 = 2, so it is false. Bit 0 is passed on as
                // the second argument.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val session = action as j0.e_2
                    val sessionChanged = composer.changed(session)
                    var dataState = composer.rememberedValue()
                    // The derived state is rebuilt only when session differs from the one seen
                    // last time or nothing is remembered yet. Recompositions with the same session
                    // reuse the remembered state.
                    if (sessionChanged || dataState === Composer.Empty) {
                        dataState = derivedStateOf(session::data)
                        composer.updateRememberedValue(dataState)
                    }
                    @Suppress("UNCHECKED_CAST")
                    h0.n_2.a(items as j0.b_2, (dataState as State<TextContextMenuData>).value, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = scope as Composer
                // The branch skips only when the low two bits equal 2 and the composer is
                // skipping. For example, changed = 2 can skip, while changed = 0 or 1 always runs
                // the content.
                if (((itemIndex as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (action as j4.m_2).j.a(items as NavBackStackEntry, composer, 0)
                }
            }
            3 -> {
                val composer = scope as Composer
                if (((itemIndex as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    w5.a_2.m(action as e1.c_2, items as d1.f_2, composer, 0)
                }
            }
            4 -> {
                val composer = scope as Composer
                val changed = (itemIndex as Number).toInt()
                val entry = action as NavBackStackEntry
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val content = (entry.destination as ComposeNavigator.Destination).content
                        as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
                    content(items as AnimatedContentScope, entry, composer, 0)
                }
            }
            5 -> {
                val composer = scope as Composer
                val changed = (itemIndex as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    @Suppress("UNCHECKED_CAST")
                    (action as (Any?, Composer, Int) -> Any?)(items, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val composer = scope as Composer
                val changed = (itemIndex as Number).toInt()
                val factory = action as y.z_2
                val content = items as y.y_2
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val provider = factory.b.invoke() as LazyLayoutItemProvider
                    var position = content.c
                    val key = content.a
                    // Re-resolve the position when the key moved
                    if (position >= provider.itemCount || provider.getKey(position) != key) {
                        position = provider.getIndex(key)
                        if (position != -1) {
                            content.c = position
                        }
                    }
                    // The found and missing cases emit replace groups with different constant
                    // keys. When the key is missing, only an empty group is emitted.
                    if (position != -1) {
                        composer.startReplaceGroup(-1664741271)
                        y.x_2.d(provider, factory.a, position, content.a, composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1664505826)
                        composer.endReplaceGroup()
                    }
                    // The remembered effect lambda is recreated only when content is a different
                    // instance, and it is then passed with key.
                    val contentChanged = composer.changedInstance(content)
                    var effect = composer.rememberedValue()
                    if (contentChanged || effect === Composer.Empty) {
                        effect = v0.s1_2(9, content)
                        composer.updateRememberedValue(effect)
                    }
                    @Suppress("UNCHECKED_CAST")
                    v0.b_2.d(key, effect as (Any?) -> Any?, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This branch handles any variant below 0 or above 6 and behaves exactly like
                // variant 5.
                val composer = scope as Composer
                val changed = (itemIndex as Number).toInt()
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    @Suppress("UNCHECKED_CAST")
                    (action as (Any?, Composer, Int) -> Any?)(items, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch except 0 reaches this line, so invoke returns Unit for all of them.
        return Unit
    }
}
