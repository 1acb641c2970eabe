/*
 * Chooses the Material color scheme and the extra app colors for one theme mode, then composes
 * content with them. ApplyTheme tries three sources in turn: with dynamicColor on API 34 and above
 * it reads each system color resource; on API 31–33 it reads fields of the palette object from
 * c2_2.h; otherwise it uses the static lightScheme or darkScheme, which the static block builds
 * from BaseColors. It then picks ExtendedColors for the mode and binds them to
 * ExtendedColorsLocal.extendedColorsLocal. It packs the scheme and content into a ComposeLambda.
 * Last, it registers an AppThemeContent holding the same arguments, which calls ApplyTheme again.
 */
package ui.colors;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import d1.f_2;
import d1.l_2;

import app.steps.ComposeLambda;

import o1.f0_2;
import o1.r;

import s0.b0_2;
import s0.c2_2;
import s0.h4_2;
import s0.l2_2;
import s0.y_2;
import s0.z_2;

import v0.b_2;
import v0.r1_2;
import v0.s2_2;

/**
 * Provides the app's color scheme and [ExtendedColors] to its content.
 * With dynamic color on Android 12 and later, the scheme comes from the system palette.
 */
public abstract class AppTheme {
    /**
     * Built once in the static block from BaseColors; chosen when darkTheme is false and dynamic
     * color is off or the device is below API 31.
     */
    public static final z_2 lightScheme;
    /**
     * Counterpart of lightScheme for darkTheme, with the same fallback rule.
     */
    public static final z_2 darkScheme;
    /**
     * Five corner sizes set in the static block; ApplyTheme does not read them.
     */
    public static final l2_2 shapes;

    /**
     * content is never called directly here; it goes, together with the chosen scheme, into a
     * ComposeLambda. changed comes from the caller and is ORed into dirty, and its bit 1 also
     * decides whether composer.Q runs before composer.q.
     */
    public static final void ApplyTheme(boolean darkTheme, boolean dynamicColor, f_2 content, v0.r composer, int changed) {
        composer.W(792541212);
        // Example: darkTheme true, dynamicColor false, changed 0 gives 4 | 0 | 16 = 20.
        int dirty = (composer.g(darkTheme) ? 4 : 2) | changed | (composer.g(dynamicColor) ? 32 : 16);
        // The theme body runs only when composer.N returns true. Its second argument is false just
        // when dirty & 0x93 equals 146. For example, darkTheme false (2), dynamicColor false (16)
        // and changed 128 give 146, while the value 20 from above gives 20 & 147 = 16.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            composer.S();
            // Q runs here only when bit 1 of changed is set and composer.x() returns false;
            // otherwise S is followed directly by q.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
            }
            composer.q();
            // Looked up on every pass, although only the dynamic branches read colors through it.
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            z_2 colorScheme;
            // Dynamic colors need both dynamicColor and API 31 or higher; the two else branches
            // below give the same static fallback.
            if (dynamicColor) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 31) {
                    y_2 dynamicColors = y_2.a;
                    if (darkTheme) {
                        // The role resources such as system_primary_dark and the surface-container
                        // set are referenced only on API 34 and above; on 31–33 the same roles
                        // come from palette fields instead.
                        if (sdk >= 34) {
                            long primary = dynamicColors.a(context, android.R.color.system_primary_dark);
                            long onPrimary = dynamicColors.a(context, android.R.color.system_on_primary_dark);
                            long primaryContainer = dynamicColors.a(context, android.R.color.system_primary_container_dark);
                            long onPrimaryContainer = dynamicColors.a(context, android.R.color.system_on_primary_container_dark);
                            // The dark scheme receives three light-mode resources: primary_light
                            // here, and surface_light and on_surface_light below.
                            long primaryLight = dynamicColors.a(context, android.R.color.system_primary_light);
                            long secondary = dynamicColors.a(context, android.R.color.system_secondary_dark);
                            long onSecondary = dynamicColors.a(context, android.R.color.system_on_secondary_dark);
                            long secondaryContainer = dynamicColors.a(context, android.R.color.system_secondary_container_dark);
                            long onSecondaryContainer = dynamicColors.a(context, android.R.color.system_on_secondary_container_dark);
                            long tertiary = dynamicColors.a(context, android.R.color.system_tertiary_dark);
                            long onTertiary = dynamicColors.a(context, android.R.color.system_on_tertiary_dark);
                            long tertiaryContainer = dynamicColors.a(context, android.R.color.system_tertiary_container_dark);
                            long onTertiaryContainer = dynamicColors.a(context, android.R.color.system_on_tertiary_container_dark);
                            long background = dynamicColors.a(context, android.R.color.system_background_dark);
                            long onBackground = dynamicColors.a(context, android.R.color.system_on_background_dark);
                            long surface = dynamicColors.a(context, android.R.color.system_surface_dark);
                            long onSurface = dynamicColors.a(context, android.R.color.system_on_surface_dark);
                            long surfaceVariant = dynamicColors.a(context, android.R.color.system_surface_variant_dark);
                            long onSurfaceVariant = dynamicColors.a(context, android.R.color.system_on_surface_variant_dark);
                            long surfaceLight = dynamicColors.a(context, android.R.color.system_surface_light);
                            long onSurfaceLight = dynamicColors.a(context, android.R.color.system_on_surface_light);
                            long outline = dynamicColors.a(context, android.R.color.system_outline_dark);
                            long outlineVariant = dynamicColors.a(context, android.R.color.system_outline_variant_dark);
                            long surfaceBright = dynamicColors.a(context, android.R.color.system_surface_bright_dark);
                            long surfaceDim = dynamicColors.a(context, android.R.color.system_surface_dim_dark);
                            long surfaceContainer = dynamicColors.a(context, android.R.color.system_surface_container_dark);
                            long surfaceContainerHigh = dynamicColors.a(context, android.R.color.system_surface_container_high_dark);
                            long surfaceContainerHighest = dynamicColors.a(context, android.R.color.system_surface_container_highest_dark);
                            long surfaceContainerLow = dynamicColors.a(context, android.R.color.system_surface_container_low_dark);
                            long surfaceContainerLowest = dynamicColors.a(context, android.R.color.system_surface_container_lowest_dark);
                            // system_primary_dark is read a second time and passed in the 20th
                            // position as well as the first, and 0L fills the position after
                            // outlineVariant. Every argument is a plain long, so a swapped pair
                            // would still compile; the order must match b0_2.b's parameters.
                            colorScheme = b0_2.b(primary, onPrimary, primaryContainer, onPrimaryContainer, primaryLight, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                                    surfaceVariant, onSurfaceVariant, dynamicColors.a(context, android.R.color.system_primary_dark), surfaceLight, onSurfaceLight, outline, outlineVariant, 0L,
                                    surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim, 331350016);
                        } else {
                            // On API 31–33 every color comes from this one h4_2 object; the light
                            // branch below reads different fields of the same kind of object.
                            h4_2 tonalPalette = c2_2.h(context);
                            long primary = tonalPalette.x;
                            long onPrimary = tonalPalette.A;
                            long primaryContainer = tonalPalette.z;
                            long onPrimaryContainer = tonalPalette.w;
                            long primaryLight = tonalPalette.y;
                            long secondary = tonalPalette.E;
                            long onSecondary = tonalPalette.H;
                            long secondaryContainer = tonalPalette.G;
                            long onSecondaryContainer = tonalPalette.D;
                            long tertiary = tonalPalette.L;
                            long onTertiary = tonalPalette.O;
                            long tertiaryContainer = tonalPalette.N;
                            long onTertiaryContainer = tonalPalette.K;
                            long background = tonalPalette.s;
                            long onBackground = tonalPalette.g;
                            long surfaceVariant = tonalPalette.l;
                            // background and onBackground are passed both in the background
                            // positions and in the positions where the API 34 call passes surface
                            // and onSurface. primary is passed again in the 20th position.
                            colorScheme = b0_2.b(primary, onPrimary, primaryContainer, onPrimaryContainer, primaryLight, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, background, onBackground, surfaceVariant, tonalPalette.i, primary, onBackground,
                                    tonalPalette.o, tonalPalette.j, surfaceVariant, tonalPalette.u, tonalPalette.m, tonalPalette.q, tonalPalette.p, tonalPalette.n, tonalPalette.r, tonalPalette.t, background, 62914560);
                        }
                    } else if (sdk >= 34) {
                        // Light mode on API 34 and above mirrors the dark branch with _light
                        // resources, taking primary_dark, surface_dark and on_surface_dark where
                        // the dark branch took light ones. It calls b0_2.e, which takes one more
                        // trailing int (0) than b0_2.b.
                        long primary = dynamicColors.a(context, android.R.color.system_primary_light);
                        long onPrimary = dynamicColors.a(context, android.R.color.system_on_primary_light);
                        long primaryContainer = dynamicColors.a(context, android.R.color.system_primary_container_light);
                        long onPrimaryContainer = dynamicColors.a(context, android.R.color.system_on_primary_container_light);
                        long primaryDark = dynamicColors.a(context, android.R.color.system_primary_dark);
                        long secondary = dynamicColors.a(context, android.R.color.system_secondary_light);
                        long onSecondary = dynamicColors.a(context, android.R.color.system_on_secondary_light);
                        long secondaryContainer = dynamicColors.a(context, android.R.color.system_secondary_container_light);
                        long onSecondaryContainer = dynamicColors.a(context, android.R.color.system_on_secondary_container_light);
                        long tertiary = dynamicColors.a(context, android.R.color.system_tertiary_light);
                        long onTertiary = dynamicColors.a(context, android.R.color.system_on_tertiary_light);
                        long tertiaryContainer = dynamicColors.a(context, android.R.color.system_tertiary_container_light);
                        long onTertiaryContainer = dynamicColors.a(context, android.R.color.system_on_tertiary_container_light);
                        long background = dynamicColors.a(context, android.R.color.system_background_light);
                        long onBackground = dynamicColors.a(context, android.R.color.system_on_background_light);
                        long surface = dynamicColors.a(context, android.R.color.system_surface_light);
                        long onSurface = dynamicColors.a(context, android.R.color.system_on_surface_light);
                        long surfaceVariant = dynamicColors.a(context, android.R.color.system_surface_variant_light);
                        long onSurfaceVariant = dynamicColors.a(context, android.R.color.system_on_surface_variant_light);
                        long surfaceDark = dynamicColors.a(context, android.R.color.system_surface_dark);
                        long onSurfaceDark = dynamicColors.a(context, android.R.color.system_on_surface_dark);
                        long outline = dynamicColors.a(context, android.R.color.system_outline_light);
                        long outlineVariant = dynamicColors.a(context, android.R.color.system_outline_variant_light);
                        long surfaceBright = dynamicColors.a(context, android.R.color.system_surface_bright_light);
                        long surfaceDim = dynamicColors.a(context, android.R.color.system_surface_dim_light);
                        long surfaceContainer = dynamicColors.a(context, android.R.color.system_surface_container_light);
                        long surfaceContainerHigh = dynamicColors.a(context, android.R.color.system_surface_container_high_light);
                        long surfaceContainerHighest = dynamicColors.a(context, android.R.color.system_surface_container_highest_light);
                        long surfaceContainerLow = dynamicColors.a(context, android.R.color.system_surface_container_low_light);
                        long surfaceContainerLowest = dynamicColors.a(context, android.R.color.system_surface_container_lowest_light);
                        colorScheme = b0_2.e(primary, onPrimary, primaryContainer, onPrimaryContainer, primaryDark, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant,
                                onSurfaceVariant, dynamicColors.a(context, android.R.color.system_primary_light), surfaceDark, onSurfaceDark, outline, outlineVariant, 0L, surfaceBright,
                                surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest, surfaceDim, 331350016, 0);
                    } else {
                        // The field read as primary in the dark branch is read as primaryDark
                        // here, and the field read as primaryLight there is primary here.
                        h4_2 tonalPalette = c2_2.h(context);
                        long primary = tonalPalette.y;
                        long onPrimary = tonalPalette.v;
                        long primaryContainer = tonalPalette.w;
                        long onPrimaryContainer = tonalPalette.B;
                        long primaryDark = tonalPalette.x;
                        long secondary = tonalPalette.F;
                        long onSecondary = tonalPalette.C;
                        long secondaryContainer = tonalPalette.D;
                        long onSecondaryContainer = tonalPalette.I;
                        long tertiary = tonalPalette.M;
                        long onTertiary = tonalPalette.J;
                        long tertiaryContainer = tonalPalette.K;
                        long onTertiaryContainer = tonalPalette.P;
                        long background = tonalPalette.b;
                        long onBackground = tonalPalette.r;
                        long surfaceVariant = tonalPalette.g;
                        long onSurfaceVariant = tonalPalette.l;
                        long surfaceDark = tonalPalette.o;
                        long onSurfaceDark = tonalPalette.d;
                        long outline = tonalPalette.k;
                        long outlineVariant = tonalPalette.i;
                        long scrim = tonalPalette.u;
                        long surfaceDim = tonalPalette.h;
                        // As in the dark 31–33 call, background and onBackground fill the surface
                        // positions. background is passed once more after scrim, and
                        // surfaceVariant is reused near the end.
                        colorScheme = b0_2.e(primary, onPrimary, primaryContainer, onPrimaryContainer, primaryDark, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, onBackground, background, onBackground, surfaceVariant, onSurfaceVariant, primary, surfaceDark, onSurfaceDark, outline,
                                outlineVariant, scrim, background, tonalPalette.e, tonalPalette.f, surfaceVariant, tonalPalette.c, tonalPalette.a, surfaceDim, 62914560, 0);
                    }
                } else {
                    // Dynamic color was requested but the device is below API 31.
                    colorScheme = darkTheme ? darkScheme : lightScheme;
                }
            } else {
                // Dynamic color is off, so the static scheme is used at any API level.
                colorScheme = darkTheme ? darkScheme : lightScheme;
            }
            ExtendedColors.Companion.getClass();
            // Dark mode builds ExtendedColors inline from the dark BaseColors, with darkInk also
            // in the onAttention slot. Its program colors get an onStrong built from the same
            // literal as BaseColors.lightInk. Light mode uses defaultColors(). Neither depends on
            // dynamicColor, so the extended colors stay fixed while the Material scheme may follow
            // the system palette.
            ExtendedColors colors = darkTheme ? new ExtendedColors(BaseColors.darkInk, BaseColors.darkInkSecondary, BaseColors.darkTile, BaseColors.darkTileRaised, BaseColors.darkTrack, BaseColors.darkAttention, BaseColors.darkInk, BaseColors.darkAttentionAction, BaseColors.darkOnAttentionAction, BaseColors.darkSuccess, BaseColors.brand, BaseColors.darkBrandText, ExtendedColorsKt.programColors(f0_2.d(4279506463L), true)) : ExtendedColorsKt.defaultColors();
            // colors is bound to ExtendedColorsLocal.extendedColorsLocal for everything composed
            // inside, which is what currentExtendedColors reads. The chosen colorScheme and
            // content are packed into a ComposeLambda, created through l_2.d with the constant
            // 429276380.
            b_2.a(ExtendedColorsLocal.extendedColorsLocal.a(colors), l_2.d(429276380, new ComposeLambda(6, colorScheme, content), composer), composer, 56);
        } else {
            // Skipped body: no scheme or colors are computed on this path.
            composer.Q();
        }
        // Runs on both paths. When composer.r() returns a scope, its d field gets an
        // AppThemeContent holding the same darkTheme, dynamicColor and content, so invoking it
        // calls ApplyTheme again with them.
        r1_2 scope = composer.r();
        if (scope != null) {
            scope.d = new AppThemeContent(darkTheme, dynamicColor, content, changed);
        }
    }

    static {
        // These four colors live only in the schemes, not in BaseColors; lightContainer fills four
        // positions of lightScheme.
        long lightContainer = f0_2.d(4293126126L);
        long lightErrorContainer = f0_2.d(4294894306L);
        long lightOnErrorContainer = f0_2.d(4286520605L);
        long lightSurfaceContainer = f0_2.d(4292731369L);
        s2_2 schemeLocal = b0_2.a;
        // z_2 takes 36 long colors in a fixed order, so a swap would still compile. lightScheme
        // puts darkInk in the 5th and 22nd positions, and darkScheme mirrors this with lightInk.
        lightScheme = new z_2(BaseColors.lightInk, BaseColors.lightOnPrimary, lightContainer, BaseColors.lightInk, BaseColors.darkInk, BaseColors.lightInkSecondary, BaseColors.lightOnPrimary, lightContainer, BaseColors.lightInk, BaseColors.lightAttentionAction, BaseColors.lightOnAttentionAction, BaseColors.lightAttention, BaseColors.lightInk, BaseColors.lightBackground, BaseColors.lightInk, BaseColors.lightTile, BaseColors.lightInk, lightContainer, BaseColors.lightInkSecondary, r.f, BaseColors.lightInk, BaseColors.darkInk, BaseColors.lightError, BaseColors.lightOnError, lightErrorContainer, lightOnErrorContainer, BaseColors.lightOutline, BaseColors.lightTrack, r.b_3, BaseColors.lightTile, lightSurfaceContainer, BaseColors.lightTile, BaseColors.lightTile, lightContainer, BaseColors.lightTile, BaseColors.lightTile);
        long darkErrorContainer = f0_2.d(4283045655L);
        long darkOnErrorContainer = f0_2.d(4294888138L);
        // The dark scheme has no container literal of its own; it reuses darkTrack and
        // darkTileRaised in the four positions where lightScheme has lightContainer.
        darkScheme = new z_2(BaseColors.darkInk, BaseColors.darkOnPrimary, BaseColors.darkTrack, BaseColors.darkInk, BaseColors.lightInk, BaseColors.darkInkSecondary, BaseColors.darkOnPrimary, BaseColors.darkTileRaised, BaseColors.darkInk, BaseColors.darkAttentionAction, BaseColors.darkOnAttentionAction, BaseColors.darkAttention, BaseColors.darkInk, BaseColors.darkBackground, BaseColors.darkInk, BaseColors.darkTile, BaseColors.darkInk, BaseColors.darkTileRaised, BaseColors.darkInkSecondary, r.f, BaseColors.darkInk, BaseColors.lightInk, BaseColors.darkError, BaseColors.darkOnError, darkErrorContainer, darkOnErrorContainer, BaseColors.darkOutline, BaseColors.darkTrack, r.b_3, BaseColors.darkTrack, BaseColors.darkBackground, BaseColors.darkTile, BaseColors.darkTileRaised, BaseColors.darkTrack, BaseColors.darkTile, BaseColors.darkBackground);
        // 8 and 12 are literals, the other sizes come from ThemeDimens, and largeCorner is used
        // for the last two.
        shapes = new l2_2(b0.e_2.a(8), b0.e_2.a(12), b0.e_2.a(ThemeDimens.mediumCorner), b0.e_2.a(ThemeDimens.largeCorner), b0.e_2.a(ThemeDimens.largeCorner));
    }
}
