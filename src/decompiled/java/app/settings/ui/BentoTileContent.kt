/*
 * Draws the about tile: a row with an icon beside a column holding the about label and the app
 * name, followed by text lines for the version, an offline notice, a license, a source code entry
 * and an app license. The instance is a composable function object called with a scope, the
 * composer and a changed mask. version fills the version line, while color and palette.accent go
 * to TileIcon. Row and column nodes are emitted by hand in a fixed order: create or reuse the
 * node, set its measure policy, locals, key hash and modifier, emit its children, then end it.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import blocks.SemanticsLambda
import components.TileIcon
import core.Alignment
import core.Modifier
import core.materializeModifier
import fr.tellezo.ding.R
import hashing.updateCompositeKeyHash
import helpers.aboutIcon
import kotlinx.serialization.encoding.a_2
import layout.Arrangement
import layout.columnMeasurePolicy
import layout.rowMeasurePolicy
import material.LocalTypography
import material.Text
import material.Typography
import nodes.NodeOps
import runtime.Composer
import runtime.ComposerValues
import runtime.setNodeValue
import semantics.semantics
import text.TextStyle
import ui.colors.ExtendedColors

class BentoTileContent(
    val version: String,
    val color: Long,
    val palette: ExtendedColors
) : (Any, Composer, Int) -> Unit {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // The body runs only when shouldExecute agrees. For example, changed = 0x10 gives changed
        // and 0x11 = 16, so the second argument is false and changed and 1 is 0. When the body is
        // skipped, skipToGroupEnd leaves the previously emitted nodes in place.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // Row node holding the icon and the about heading
            val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(12f), Alignment.CenterVertically, composer, 54)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap()
            val rowModifier = materializeModifier(Modifier, composer)
            val constructor = NodeOps.Constructor
            composer.startReusableNode()
            // On first composition a fresh node is built from the constructor, and on
            // recomposition the node already at this position is reused, so the setters below must
            // run on both paths.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeOps.SetMeasurePolicy
            setNodeValue(rowPolicy, setMeasurePolicy, composer)
            val setLocals = NodeOps.SetCompositionLocalMap
            setNodeValue(rowLocals, setLocals, composer)
            val setKeyHash = NodeOps.SetCompositeKeyHash
            // The key hash is written only for a new node or when it differs from the remembered
            // value, which avoids a redundant update on every recomposition.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = NodeOps.SetModifier
            setNodeValue(rowModifier, setModifier, composer)
            // TileIcon is the row's first child, so it comes before the column; color and
            // palette.accent are passed straight through.
            TileIcon(aboutIcon(), null, color, palette.accent, 0.0f, 0.0f, composer, 0, 102)
            // Column node holding the about label and the app name
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap()
            val columnModifier = materializeModifier(Modifier, composer)
            // The column is started while the row is still open, so it becomes the row's second
            // child after the icon.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            setNodeValue(columnPolicy, setMeasurePolicy, composer)
            setNodeValue(columnLocals, setLocals, composer)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            setNodeValue(columnModifier, setModifier, composer)
            val aboutLabel = a_2.n0(R.string.settings_about, composer)
            val aboutStyle = (composer.consume(LocalTypography) as Typography).labelMedium
            // The semantics block is created only while the slot is still Empty and is kept after
            // that, so later recompositions pass the same instance to semantics.
            var semanticsBlock = composer.rememberedValue()
            if (semanticsBlock === ComposerValues.Empty) {
                semanticsBlock = SemanticsLambda(8)
                composer.updateRememberedValue(semanticsBlock)
            }
            val aboutModifier = semantics(Modifier, false, semanticsBlock as (Any?) -> Unit)
            Text(aboutLabel, aboutModifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, aboutStyle, composer, 0, 0, 65532)
            Text(
                a_2.n0(R.string.app_name, composer),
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
                (composer.consume(LocalTypography) as Typography).headlineSmall,
                composer,
                0,
                0,
                65534
            )
            // The first end closes the column and the second closes the row, the reverse of the
            // order they were started in. Dropping either would leave the following texts nested
            // inside.
            composer.end(true)
            composer.end(true)
            // The arguments for R.string.settings_version are the app name and then the version,
            // in that order.
            val formatArgs = arrayOf<Any>(
                a_2.n0(R.string.app_name, composer),
                this@BentoTileContent.version
            )
            val versionText = a_2.o0(R.string.settings_version, formatArgs, composer)
            val versionStyle = (composer.consume(LocalTypography) as Typography).titleSmall
            // These texts are emitted after both nodes are closed, so they belong to the caller's
            // layout rather than to the row or the column.
            Text(
                versionText,
                androidx.compose.foundation.layout.b_2.j(Modifier, 0.0f, 16f, 0.0f, 0.0f, 13),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                versionStyle,
                composer,
                48,
                0,
                65532
            )
            val offlineText = a_2.n0(R.string.offline_notice, composer)
            val offlineStyle = (composer.consume(LocalTypography) as Typography).bodyMedium
            Text(
                offlineText,
                androidx.compose.foundation.layout.b_2.j(Modifier, 0.0f, 4f, 0.0f, 0.0f, 13),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                offlineStyle,
                composer,
                48,
                0,
                65532
            )
            val licenseText = a_2.n0(R.string.settings_license, composer)
            val licenseStyle = (composer.consume(LocalTypography) as Typography).bodySmall
            Text(
                licenseText,
                androidx.compose.foundation.layout.b_2.j(Modifier, 0.0f, 8f, 0.0f, 0.0f, 13),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                licenseStyle,
                composer,
                48,
                0,
                65532
            )
            // The Context comes from a composition local and is captured by the source code action
            // below.
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val sourceCodeText = a_2.n0(R.string.settings_source_code, composer)
            val sourceCodeStyle = TextStyle.copyWith(
                (composer.consume(LocalTypography) as Typography).bodySmall,
                0L, 0L, null, null, 0L, 0L, null, 16773119
            )
            // The action is rebuilt when the context differs from the one seen in the last
            // composition, or when the slot is still Empty. Otherwise the remembered ContextAction
            // is reused, so the modifier keeps the same instance.
            val contextChanged = composer.changed(context)
            var openAction = composer.rememberedValue()
            if (contextChanged || openAction === ComposerValues.Empty) {
                openAction = ContextAction(context, 0)
                composer.updateRememberedValue(openAction)
            }
            // The remembered openAction goes into the inner call on Modifier, and that result
            // feeds the outer call. Among these lines, only the source code Text receives the
            // action.
            val modifier = androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.a_2.c(
                    Modifier,
                    false,
                    null,
                    null,
                    openAction as () -> Unit,
                    15
                ),
                0.0f,
                8f,
                0.0f,
                4f,
                5
            )
            Text(sourceCodeText, modifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, sourceCodeStyle, composer, 0, 0, 65532)
            val appLicenseText = a_2.n0(R.string.settings_app_license, composer)
            val appLicenseStyle = (composer.consume(LocalTypography) as Typography).bodySmall
            Text(
                appLicenseText,
                androidx.compose.foundation.layout.b_2.j(Modifier, 0.0f, 4f, 0.0f, 0.0f, 13),
                0L, 0L, 0L, null, 0L, 0, false, 0, 0,
                appLicenseStyle,
                composer,
                48,
                0,
                65532
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
