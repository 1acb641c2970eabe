/*
 * Groups twelve color longs with a list of ProgramColors for one theme mode. AppTheme builds the
 * dark instance and ExtendedColorsKt.defaultColors the light one, and content reads the current
 * instance through ExtendedColorsLocal. equals, hashCode and toString cover the same thirteen
 * fields, so two instances built from the same values compare equal and hash alike.
 */
package ui.colors;

import java.util.ArrayList;

import o1.r;

import q6.h_2;

/**
 * Theme colors the app uses in addition to the Material color scheme.
 */
public final class ExtendedColors {
    public static final ExtendedColorsKt Companion = new ExtendedColorsKt();
    public final long ink;
    public final long inkSecondary;
    public final long tile;
    public final long tileRaised;
    public final long track;
    public final long attention;
    /**
     * Both builders fill onAttention with the ink color of their mode.
     */
    public final long onAttention;
    public final long attentionAction;
    public final long onAttentionAction;
    public final long success;
    public final long brand;
    public final long brandText;
    /**
     * Stored as passed, not copied, so changing the caller's list later changes what getProgram,
     * equals and hashCode see.
     */
    public final ArrayList programs;

    public ExtendedColors(long ink, long inkSecondary, long tile, long tileRaised, long track, long attention, long onAttention, long attentionAction, long onAttentionAction, long success, long brand, long brandText, ArrayList programs) {
        this.ink = ink;
        this.inkSecondary = inkSecondary;
        this.tile = tile;
        this.tileRaised = tileRaised;
        this.track = track;
        this.attention = attention;
        this.onAttention = onAttention;
        this.attentionAction = attentionAction;
        this.onAttentionAction = onAttentionAction;
        this.success = success;
        this.brand = brand;
        this.brandText = brandText;
        this.programs = programs;
    }

    /** Returns the colors of a program; the index is clamped to the available ones. */
    public final ProgramColors getProgram(int i) {
        // The cast is needed because the list is a raw ArrayList; the lists built by programColors
        // hold nothing but ProgramColors.
        return (ProgramColors) this.programs.get(h_2.p(i, 0, a.a_2.T(this.programs)));
    }

    public final boolean equals(Object obj) {
        // The same instance short-circuits to true. Otherwise any mismatched field, checked in
        // declaration order with programs last, gives false.
        if (this != obj) {
            if (!(obj instanceof ExtendedColors)) {
                return false;
            }
            ExtendedColors extendedColors = (ExtendedColors) obj;
            if (!r.c(this.ink, extendedColors.ink) || !r.c(this.inkSecondary, extendedColors.inkSecondary) || !r.c(this.tile, extendedColors.tile) || !r.c(this.tileRaised, extendedColors.tileRaised) || !r.c(this.track, extendedColors.track) || !r.c(this.attention, extendedColors.attention) || !r.c(this.onAttention, extendedColors.onAttention) || !r.c(this.attentionAction, extendedColors.attentionAction) || !r.c(this.onAttentionAction, extendedColors.onAttentionAction) || !r.c(this.success, extendedColors.success) || !r.c(this.brand, extendedColors.brand) || !r.c(this.brandText, extendedColors.brandText) || !this.programs.equals(extendedColors.programs)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int h = r.h;
        // Starts from ink's hash times 31 and passes 31 with each further color in declaration
        // order. programs.hashCode(), which depends on each ProgramColors.hashCode, is added at
        // the end.
        return this.programs.hashCode() + b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(b.b_2.c(Long.hashCode(this.ink) * 31, 31, this.inkSecondary), 31, this.tile), 31, this.tileRaised), 31, this.track), 31, this.attention), 31, this.onAttention), 31, this.attentionAction), 31, this.onAttentionAction), 31, this.success), 31, this.brand), 31, this.brandText);
    }

    public final String toString() {
        // Colors are printed through r.i. programs uses ArrayList's toString, which calls each
        // ProgramColors.toString.
        return "ExtendedColors(ink=" + r.i(this.ink) + ", inkSecondary=" + r.i(this.inkSecondary) + ", tile=" + r.i(this.tile) + ", tileRaised="
                + r.i(this.tileRaised) + ", track=" + r.i(this.track) + ", attention=" + r.i(this.attention) + ", onAttention=" + r.i(this.onAttention)
                + ", attentionAction=" + r.i(this.attentionAction) + ", onAttentionAction=" + r.i(this.onAttentionAction) + ", success=" + r.i(this.success) + ", brand="
                + r.i(this.brand) + ", brandText=" + r.i(this.brandText) + ", programs=" + this.programs + ")";
    }
}
