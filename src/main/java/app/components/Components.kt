package app.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.steps.Bar
import app.steps.BarChartPainter
import app.steps.BarKind
import app.theme.Dimens
import app.theme.ExtendedColors
import app.theme.ProgramColors
import app.theme.extendedColors
import fr.tellezo.ding.R
import fr.tellezo.ding.data.Templates
import fr.tellezo.ding.domain.engine.RunEngine
import fr.tellezo.ding.domain.engine.RunState
import fr.tellezo.ding.domain.model.Program
import fr.tellezo.ding.domain.model.effectiveWaitForAck

/** A round icon button; [containerColor] fills it, [tint] colors the icon. */
@Composable
fun AppIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = extendedColors().ink,
    containerColor: Color = Color.Transparent,
    enabled: Boolean = true,
    size: Dp = 48.dp,
) {
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(if (enabled) containerColor else containerColor.copy(alpha = containerColor.alpha * 0.38f))
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(size * 0.5f),
            tint = if (enabled) tint else tint.copy(alpha = 0.38f),
        )
    }
}

enum class ButtonVariant { Primary, Strong }

enum class ButtonSize(val height: Dp, val iconSize: Dp) { M(44.dp, 18.dp), L(56.dp, 22.dp), XL(72.dp, 28.dp) }

/**
 * A pill-shaped text button. Primary is filled with the scheme's primary color; Strong with the
 * program's strong color when [colors] are given.
 */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: ButtonVariant = ButtonVariant.Primary,
    size: ButtonSize = ButtonSize.M,
    icon: ImageVector? = null,
    colors: ProgramColors? = null,
) {
    val container = if (variant == ButtonVariant.Strong && colors != null) colors.strong else MaterialTheme.colorScheme.primary
    val content = if (variant == ButtonVariant.Strong && colors != null) colors.onStrong else MaterialTheme.colorScheme.onPrimary
    Row(
        modifier = modifier
            .heightIn(min = size.height)
            .clip(CircleShape)
            .background(container)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(size.iconSize), tint = content)
            Spacer(Modifier.width(if (size == ButtonSize.XL) 12.dp else 8.dp))
        }
        Text(
            text = text,
            color = content,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = if (size == ButtonSize.M) MaterialTheme.typography.labelLarge else MaterialTheme.typography.titleMedium,
        )
    }
}

/** A rounded card; clickable when [onClick] is given. */
@Composable
fun CardSurface(
    modifier: Modifier = Modifier,
    color: Color = extendedColors().tile,
    onClick: (() -> Unit)? = null,
    onClickLabel: String? = null,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Dimens.cardCorner),
        color = color,
        contentColor = extendedColors().ink,
    ) {
        Column(
            modifier = (if (onClick != null) Modifier.clickable(onClickLabel = onClickLabel, onClick = onClick) else Modifier)
                .padding(contentPadding),
            content = content,
        )
    }
}

/** A card in a program's container color. */
@Composable
fun ProgramSurface(
    color: ProgramColors,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onClickLabel: String? = null,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable ColumnScope.() -> Unit,
) = CardSurface(modifier, color.container, onClick, onClickLabel, contentPadding, content)

/** An icon in a filled circle. */
@Composable
fun IconBadge(
    icon: ImageVector,
    container: Color,
    content: Color,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    iconSize: Dp = 22.dp,
) {
    Box(
        modifier = modifier.size(size).clip(CircleShape).background(container),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = content)
    }
}

/** Step segments as wide as their weights, drawn by [BarChartPainter]. */
@Composable
fun SegmentedProgressBar(
    segments: List<Bar>,
    modifier: Modifier = Modifier,
    progressColor: Color,
    trackColor: Color,
    knobColor: Color,
    height: Dp = 10.dp,
    contentDescription: String? = null,
) {
    val gap = 2.dp
    val painter = BarChartPainter(
        segments, height.value, gap.value,
        trackColor.value.toLong(), knobColor.value.toLong(), progressColor.value.toLong(),
    )
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(height + gap)
            .then(if (contentDescription != null) Modifier.semantics { this.contentDescription = contentDescription } else Modifier),
        onDraw = painter,
    )
}

/** The run's steps as segments: done steps full, the current one filled by its progress, the rest empty. */
fun progressSegments(state: RunState, nowMs: Long): List<Bar> {
    val program = state.program
    return program.steps.mapIndexed { i, step ->
        val duration = step.durationMs.coerceAtLeast(1L)
        val kind = when {
            i < state.currentIndex -> BarKind.ACCENT
            i == state.currentIndex -> BarKind.INTENSITY
            else -> BarKind.MUTED
        }
        val fraction = if (kind == BarKind.INTENSITY) {
            (duration - RunEngine.remainingInStepMs(state, nowMs)).toFloat() / duration
        } else {
            0f
        }
        Bar(duration.toFloat(), kind, fraction, step.effectiveWaitForAck(program))
    }
}

/** One step of a program's timeline: its share of the width, and a ring when it waits for an acknowledgement. */
fun StepTimelineEntry(weight: Float, waitsForAck: Boolean): Bar = Bar(weight, BarKind.ACCENT, 1f, waitsForAck)

@Composable
fun StepTimeline(
    entries: List<Bar>,
    color: ProgramColors,
    colors: ExtendedColors,
    stepCount: Int,
    ackCount: Int,
    modifier: Modifier = Modifier,
) {
    Box(modifier) {
        SegmentedProgressBar(
            entries,
            progressColor = color.strong,
            trackColor = colors.track,
            knobColor = colors.ink,
            contentDescription = pluralStringResource(R.plurals.timeline_desc, stepCount, stepCount, ackCount),
        )
    }
}

/** The welcome text shown while no program exists. */
@Composable
fun EmptyState() {
    val colors = extendedColors()
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        IconBadge(Icons.Rounded.Timer, colors.getProgram(2).container, colors.ink, size = 64.dp, iconSize = 36.dp)
        Spacer(Modifier.height(12.dp))
        Text(stringResource(R.string.home_empty_title), style = MaterialTheme.typography.headlineSmall, color = colors.ink)
        Spacer(Modifier.height(4.dp))
        Text(
            stringResource(R.string.home_empty_body),
            color = colors.inkSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/** The three template tiles; each builds its program when tapped. */
@Composable
fun TemplateSuggestions(onSelect: (Program) -> Unit) {
    val colors = extendedColors()
    val templates = listOf(
        Triple(Templates.Kind.EXAMPLE_30, R.string.template_example_name, R.string.template_example_desc),
        Triple(Templates.Kind.POMODORO, R.string.template_pomodoro_name, R.string.template_pomodoro_desc),
        Triple(Templates.Kind.INTERVALS, R.string.template_interval_name, R.string.template_interval_desc),
    )
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            stringResource(R.string.home_templates_title),
            modifier = Modifier.padding(top = 8.dp).semantics { heading() },
            color = colors.ink,
            style = MaterialTheme.typography.titleMedium,
        )
        templates.forEachIndexed { i, (kind, titleRes, bodyRes) ->
            val pc = colors.getProgram(i)
            ProgramSurface(pc, Modifier.fillMaxWidth(), onClick = { onSelect(Templates.create(kind, System.currentTimeMillis())) }) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(stringResource(titleRes), style = MaterialTheme.typography.titleMedium)
                        Text(stringResource(bodyRes), style = MaterialTheme.typography.bodyMedium)
                    }
                    IconBadge(Icons.Rounded.Add, pc.strong, pc.onStrong)
                }
            }
        }
    }
}
