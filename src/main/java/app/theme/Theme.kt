/*
 * Sets the app's colours and shapes: fixed light and dark Material colour schemes, a parallel
 * ExtendedColors set for app-specific roles including eight program colour entries, and shared
 * sizes and text styles. The DingTheme with no arguments collects the stored settings from the
 * application container and turns the theme mode into a dark or light choice. It passes that
 * choice to the two-argument DingTheme, which picks a Material scheme and provides the matching
 * ExtendedColors through LocalExtendedColors. Composables read that local with extendedColors().
 */
package app.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.data.AppSettings
import fr.tellezo.ding.data.ThemeMode

/** Colors of a single program: its container, a strong accent and the content color on that accent. */
data class ProgramColors(val container: Color, val strong: Color, val onStrong: Color)

/** The app's colors beside the Material scheme; never dynamic. */
data class ExtendedColors(
    val ink: Color,
    val inkSecondary: Color,
    val tile: Color,
    val tileRaised: Color,
    val track: Color,
    val attention: Color,
    val onAttention: Color,
    val attentionAction: Color,
    val onAttentionAction: Color,
    val success: Color,
    val brand: Color,
    val brandText: Color,
    val programs: List<ProgramColors>,
) {
    /** An index outside the palette takes the nearest program color. */
    fun getProgram(i: Int): ProgramColors = programs[i.coerceIn(0, programs.lastIndex)]
}

// The eight program colors, in the order of R.array.program_color_names:
// blue, green, orange, red, violet, turquoise, pink, yellow.
private val lightContainers = listOf(0xFFDCE8FF, 0xFFD9F2E1, 0xFFFFE4CC, 0xFFFFDADA, 0xFFEADFFF, 0xFFD4F1F1, 0xFFFFDCEC, 0xFFFFF1C2)
/**
 * These lists are index-aligned with lightContainers, one entry per program colour. All four must
 * keep at least eight entries.
 */
private val lightStrong = listOf(0xFF2457C5, 0xFF1B7F45, 0xFFC25A00, 0xFFC62828, 0xFF6A3FC1, 0xFF0B7A7A, 0xFFB8326E, 0xFF8A6A00)
private val darkContainers = listOf(0xFF1D2B4A, 0xFF17342A, 0xFF3D2A16, 0xFF421D1F, 0xFF2F2448, 0xFF123738, 0xFF40202F, 0xFF3A3214)
private val darkStrong = listOf(0xFF8AB4FF, 0xFF6FD99B, 0xFFFFAD66, 0xFFFF8A80, 0xFFC3A6FF, 0xFF5FD3D3, 0xFFFF8CC0, 0xFFF2CF5B)

/**
 * Reads indices 0 to 7 from the light or dark pair of lists, so a shorter list throws while the
 * file's top-level values are being initialised. Every entry gets the same onStrong colour.
 */
private fun programColors(onStrong: Color, dark: Boolean): List<ProgramColors> =
    (0..7).map { i ->
        ProgramColors(
            container = Color(if (dark) darkContainers[i] else lightContainers[i]),
            strong = Color(if (dark) darkStrong[i] else lightStrong[i]),
            onStrong = onStrong,
        )
    }

/**
 * Built once from the light lists. tile and tileRaised are the same value here, while the dark set
 * gives raised tiles their own value.
 */
private val LightExtendedColors = ExtendedColors(
    ink = Color(0xFF14161F), inkSecondary = Color(0xFF4B5263), tile = Color(0xFFFFFFFF),
    tileRaised = Color(0xFFFFFFFF), track = Color(0xFFD5DAE3), attention = Color(0xFFFFE3D1),
    onAttention = Color(0xFF14161F), attentionAction = Color(0xFFC2410C), onAttentionAction = Color(0xFFFFFFFF),
    success = Color(0xFF127A4B), brand = Color(0xFFFF5A3C), brandText = Color(0xFFD63B1F),
    programs = programColors(onStrong = Color.White, dark = false),
)

/**
 * brand is the same value as in the light set. The program entries use the dark lists, with
 * onStrong set to the value of the light set's ink.
 */
private val DarkExtendedColors = ExtendedColors(
    ink = Color(0xFFF1F3F8), inkSecondary = Color(0xFFA3ABBD), tile = Color(0xFF1A1D27),
    tileRaised = Color(0xFF232734), track = Color(0xFF2E3342), attention = Color(0xFF3A2116),
    onAttention = Color(0xFFF1F3F8), attentionAction = Color(0xFFFF8A4C), onAttentionAction = Color(0xFF1C0A00),
    success = Color(0xFF6EE7A8), brand = Color(0xFFFF5A3C), brandText = Color(0xFFFF8A70),
    programs = programColors(onStrong = Color(0xFF14161F), dark = true),
)

/**
 * surfaceTint is transparent, so Material 3 elevated surfaces get no tonal overlay. The surface
 * container roles are all set, so components that use them take these values instead of generated
 * ones.
 */
private val LightScheme = lightColorScheme(
    primary = Color(0xFF14161F), onPrimary = Color(0xFFFFFFFF), primaryContainer = Color(0xFFE3E7EE),
    onPrimaryContainer = Color(0xFF14161F), inversePrimary = Color(0xFFF1F3F8), secondary = Color(0xFF4B5263),
    onSecondary = Color(0xFFFFFFFF), secondaryContainer = Color(0xFFE3E7EE), onSecondaryContainer = Color(0xFF14161F),
    tertiary = Color(0xFFC2410C), onTertiary = Color(0xFFFFFFFF), tertiaryContainer = Color(0xFFFFE3D1),
    onTertiaryContainer = Color(0xFF14161F), background = Color(0xFFEEF1F6), onBackground = Color(0xFF14161F),
    surface = Color(0xFFFFFFFF), onSurface = Color(0xFF14161F), surfaceVariant = Color(0xFFE3E7EE),
    onSurfaceVariant = Color(0xFF4B5263), surfaceTint = Color.Transparent, inverseSurface = Color(0xFF14161F),
    inverseOnSurface = Color(0xFFF1F3F8), error = Color(0xFFB91C1C), onError = Color(0xFFFFFFFF),
    errorContainer = Color(0xFFFEE2E2), onErrorContainer = Color(0xFF7F1D1D), outline = Color(0xFF9AA3B5),
    outlineVariant = Color(0xFFD5DAE3), scrim = Color.Black, surfaceBright = Color(0xFFFFFFFF),
    surfaceContainer = Color(0xFFFFFFFF), surfaceContainerHigh = Color(0xFFFFFFFF),
    surfaceContainerHighest = Color(0xFFE3E7EE), surfaceContainerLow = Color(0xFFFFFFFF),
    surfaceContainerLowest = Color(0xFFFFFFFF), surfaceDim = Color(0xFFDDE1E9),
)

private val DarkScheme = darkColorScheme(
    primary = Color(0xFFF1F3F8), onPrimary = Color(0xFF14161F), primaryContainer = Color(0xFF2E3342),
    onPrimaryContainer = Color(0xFFF1F3F8), inversePrimary = Color(0xFF14161F), secondary = Color(0xFFA3ABBD),
    onSecondary = Color(0xFF14161F), secondaryContainer = Color(0xFF232734), onSecondaryContainer = Color(0xFFF1F3F8),
    tertiary = Color(0xFFFF8A4C), onTertiary = Color(0xFF1C0A00), tertiaryContainer = Color(0xFF3A2116),
    onTertiaryContainer = Color(0xFFF1F3F8), background = Color(0xFF0F1117), onBackground = Color(0xFFF1F3F8),
    surface = Color(0xFF1A1D27), onSurface = Color(0xFFF1F3F8), surfaceVariant = Color(0xFF232734),
    onSurfaceVariant = Color(0xFFA3ABBD), surfaceTint = Color.Transparent, inverseSurface = Color(0xFFF1F3F8),
    inverseOnSurface = Color(0xFF14161F), error = Color(0xFFF87171), onError = Color(0xFF2A0A0A),
    errorContainer = Color(0xFF4A1717), onErrorContainer = Color(0xFFFECACA), outline = Color(0xFF5A6275),
    outlineVariant = Color(0xFF2E3342), scrim = Color.Black, surfaceBright = Color(0xFF2E3342),
    surfaceContainer = Color(0xFF1A1D27), surfaceContainerHigh = Color(0xFF232734),
    surfaceContainerHighest = Color(0xFF2E3342), surfaceContainerLow = Color(0xFF1A1D27),
    surfaceContainerLowest = Color(0xFF0F1117), surfaceDim = Color(0xFF0F1117),
)

/**
 * The default is the light set, so a composable outside DingTheme still gets colours. Because this
 * is a static local, a new value recomposes the whole subtree it covers.
 */
val LocalExtendedColors = staticCompositionLocalOf { LightExtendedColors }

/** The app's colors for the current theme. */
@Composable
@ReadOnlyComposable
fun extendedColors(): ExtendedColors = LocalExtendedColors.current

/**
 * Shared sizes. cardCorner and largeCorner are both 24 dp, and largeCorner also feeds AppShapes.
 */
object Dimens {
    val cardCorner = 24.dp
    val dialogCorner = 28.dp
    val buttonHeight = 56.dp
    val keySize = 64.dp
    val listSpacing = 12.dp
    val mediumCorner = 16.dp
    val largeCorner = 24.dp

    /** Side padding of a screen, wider on larger screens. */
    fun screenPadding(screenWidthDp: Int): Dp = when {
        // Thresholds are inclusive and checked widest first: 840 gives 32 dp, 839 and 600 give 24
        // dp, and 599 gives 16 dp.
        screenWidthDp >= 840 -> 32.dp
        screenWidthDp >= 600 -> 24.dp
        else -> 16.dp
    }
}

/** Minimum height of a selectable option row. */
val RowMinHeight = 48.dp

/**
 * These are fixed sp styles outside the Material typography, passed directly to Text.
 */
object AppTextStyles {
    /** Large titles such as the run screen's step name. */
    val display = TextStyle(fontSize = 40.sp, lineHeight = 46.sp, fontWeight = FontWeight.SemiBold)

    /** Durations beside labels, with tabular digits so they don't jump. */
    val duration = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium, fontFeatureSettings = "tnum")

    /** The countdown of the running step. */
    val countdown = TextStyle(fontSize = 34.sp, lineHeight = 40.sp, fontWeight = FontWeight.SemiBold, fontFeatureSettings = "tnum")

    /** Counters such as the repeat count. */
    val counter = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold, fontFeatureSettings = "tnum")
}

/**
 * medium and large come from Dimens, and extraLarge reuses largeCorner, so both of the largest
 * shapes have 24 dp corners.
 */
private val AppShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(Dimens.mediumCorner),
    large = RoundedCornerShape(Dimens.largeCorner),
    extraLarge = RoundedCornerShape(Dimens.largeCorner),
)

/** The app theme as the settings choose it: theme mode, and dynamic color on Android 12 and later. */
@Composable
fun DingTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // The cast requires the application class to be DingApp, or it throws ClassCastException.
    // Remembering per context keeps the same flow across recompositions, so collection is not
    // restarted.
    val settingsFlow = remember(context) {
        (context.applicationContext as DingApp).container.settingsRepository.settings
    }
    // Until the flow first emits, the default AppSettings decides the mode and dynamic colour, so
    // the first frames can use those defaults.
    val settings = settingsFlow.collectAsState(initial = AppSettings()).value
    val dark = when (settings.themeMode) {
        // isSystemInDarkTheme reads the current configuration, so switching the system theme
        // recomposes with the new value.
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    DingTheme(darkTheme = dark, dynamicColor = settings.dynamicColor, content = content)
}

@Composable
fun DingTheme(darkTheme: Boolean, dynamicColor: Boolean, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Before Android 12 there is no system palette, so dynamicColor is ignored.
    val colorScheme: ColorScheme = when {
        // The dynamic branch is checked first. With dynamicColor on and API 31 or later, darkTheme
        // only chooses between the two dynamic schemes; otherwise the fixed schemes apply.
        dynamicColor && Build.VERSION.SDK_INT >= 31 ->
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> DarkScheme
        else -> LightScheme
    }
    // ExtendedColors follow darkTheme alone, so with dynamic colour on they keep their fixed
    // values while the Material scheme comes from the system. Typography() is Material's default
    // type scale.
    CompositionLocalProvider(LocalExtendedColors provides if (darkTheme) DarkExtendedColors else LightExtendedColors) {
        MaterialTheme(colorScheme = colorScheme, shapes = AppShapes, typography = Typography(), content = content)
    }
}
