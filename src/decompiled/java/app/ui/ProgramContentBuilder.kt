/*
 * Fills a lazy list in a fixed order: two keyed single entries, one entry per element of items,
 * then two more keyed single entries. Each entry's content is a separate callable built from this
 * builder's constructor values, so the same state object reaches all five sections. The query
 * holder is shared by the step rows and the add row, and the theme by the header, step rows and
 * add row. The order of the calls is the order of the list.
 */
package app.ui

import app.add.AddItemContent
import app.mode.ModeContent
import app.options.OptionsContent
import app.sheet.EditorSheet
import app.theme.EditorTheme
import fr.tellezo.ding.domain.model.Program

/**
 * Contenu déroulable de l'éditeur d'un programme : entête, mode, liste des étapes, bouton d'ajout puis options.
 */
class ProgramContentBuilder(
    val items: List<Any?>,
    val sheet: EditorSheet,
    val state: EditorState,
    val program: Program,
    val theme: EditorTheme,
    val callbacks: EditorCallbacks,
    val selectedStep: v0.y0_2<Any?>,
    val scrollState: w6.x_2,
    val steps: List<Any?>,
    val query: v0.y0_2<Any?>,
    val title: String,
    val subtitle: String,
    val expanded: v0.y0_2<Any?>,
    val onOptionsClick: (Any?, Any?) -> Any?,
) : (w.h_2) -> Unit {
    override fun invoke(lazyList: w.h_2) {
        // Each single entry is registered with a fixed string key, and its content lambda carries
        // a numeric id and the flag true.
        w.h_2.n(
            lazyList,
            "header",
            d1.f_2(
                1673044248,
                true,
                HeaderContent(
                    sheet,
                    state,
                    program,
                    theme,
                    items,
                    callbacks,
                    selectedStep,
                ),
            ),
            2,
        )
        w.h_2.n(
            lazyList,
            "mode",
            d1.f_2(
                60417025,
                true,
                ModeContent(
                    1,
                    callbacks,
                    state,
                ),
            ),
            2,
        )
        // Read once, so the step section registers exactly items.size entries at this call.
        val itemCount = items.size
        // Per-item keys come from StepKeys over the same items list used for the count. Each row
        // receives the scroll state, the steps list and the query holder along with the shared
        // state.
        lazyList.c.a(
            itemCount,
            w.f_2(
                StepKeys(
                    0,
                    items,
                ),
                w.p_2.d,
                d1.f_2(
                    -1904111953,
                    true,
                    StepItemContent(
                        items,
                        scrollState,
                        theme,
                        program,
                        steps,
                        callbacks,
                        query,
                        state,
                        title,
                        subtitle,
                    ),
                ),
            ),
        )
        w.h_2.n(
            lazyList,
            "add",
            d1.f_2(
                822298336,
                true,
                AddItemContent(
                    query,
                    state,
                    theme,
                    2,
                ),
            ),
            2,
        )
        w.h_2.n(
            lazyList,
            "options",
            d1.f_2(
                1584179647,
                true,
                OptionsContent(
                    program,
                    expanded,
                    state,
                    onOptionsClick,
                    1,
                ),
            ),
            2,
        )
    }
}
