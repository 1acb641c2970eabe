/*
 * Builds ExtendedColors values. defaultColors gives the light-mode set from BaseColors.
 * programColors produces the eight ProgramColors for either mode from ProgramPalette's light or
 * dark lists, with one onStrong shared by all eight.
 */
package ui.colors;

import java.util.ArrayList;

import o1.f0_2;
import o1.r;

import palette.ProgramPalette;

import q6.h_2;

public final class ExtendedColorsKt {
    public static ExtendedColors defaultColors() {
        return new ExtendedColors(BaseColors.lightInk, BaseColors.lightInkSecondary, BaseColors.lightTile, BaseColors.lightTileRaised, BaseColors.lightTrack, BaseColors.lightAttention, BaseColors.lightInk, BaseColors.lightAttentionAction, BaseColors.lightOnAttentionAction, BaseColors.lightSuccess, BaseColors.brand, BaseColors.lightBrandText, programColors(r.c, false));
    }

    /** Builds the eight program color sets; each index is clamped to the palette. */
    public static ArrayList programColors(long onStrong, boolean dark) {
        // Presized to 8 to match the loop. Entry i takes both container and strong from the same
        // palette slot, so the result is indexed like the palette lists.
        ArrayList colors = new ArrayList(8);
        for (int i = 0; i < 8; i++) {
            long container;
            long strong;
            if (dark) {
                // Palette entries are read as Number and converted with longValue before f0_2.d.
                container = f0_2.d(((Number) ProgramPalette.darkContainers.get(h_2.p(i, 0, 7))).longValue());
            } else {
                container = f0_2.d(((Number) ProgramPalette.lightContainers.get(h_2.p(i, 0, 7))).longValue());
            }
            if (dark) {
                strong = f0_2.d(((Number) ProgramPalette.darkStrong.get(h_2.p(i, 0, 7))).longValue());
            } else {
                strong = f0_2.d(((Number) ProgramPalette.lightStrong.get(h_2.p(i, 0, 7))).longValue());
            }
            colors.add(new ProgramColors(container, strong, onStrong));
        }
        return colors;
    }
}
