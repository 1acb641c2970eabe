/*
 * Holds the fixed colors that lightScheme, darkScheme and both ExtendedColors sets are assembled
 * from. Each value is computed once in the static initializer by passing a long literal to f0_2.d.
 * Java runs this initializer the first time another class reads one of the fields, so AppTheme's
 * static block and ExtendedColorsKt see the values already set.
 */
package ui.colors;

import o1.f0_2;

/** Fixed palette the light and dark themes are built from. */
public abstract class BaseColors {
    public static final long lightBackground;
    public static final long lightTile;
    public static final long lightTileRaised;
    public static final long lightInk;
    public static final long lightInkSecondary;
    public static final long lightTrack;
    public static final long lightOutline;
    public static final long lightOnPrimary;
    public static final long lightAttention;
    public static final long lightAttentionAction;
    public static final long lightOnAttentionAction;
    public static final long lightSuccess;
    public static final long lightError;
    public static final long lightOnError;
    public static final long lightBrandText;
    public static final long darkBackground;
    public static final long darkTile;
    public static final long darkTileRaised;
    public static final long darkInk;
    public static final long darkInkSecondary;
    public static final long darkTrack;
    public static final long darkOutline;
    public static final long darkOnPrimary;
    public static final long darkAttention;
    public static final long darkAttentionAction;
    public static final long darkOnAttentionAction;
    public static final long darkSuccess;
    public static final long darkError;
    public static final long darkOnError;
    public static final long darkBrandText;
    public static final long brand;

    static {
        lightBackground = f0_2.d(4293849590L);
        // lightTile, lightTileRaised, lightOnPrimary, lightOnAttentionAction and lightOnError are
        // built from the same literal but are separate fields, so each can be changed alone.
        lightTile = f0_2.d(4294967295L);
        lightTileRaised = f0_2.d(4294967295L);
        lightInk = f0_2.d(4279506463L);
        lightInkSecondary = f0_2.d(4283126371L);
        lightTrack = f0_2.d(4292205283L);
        lightOutline = f0_2.d(4288324533L);
        lightOnPrimary = f0_2.d(4294967295L);
        lightAttention = f0_2.d(4294960081L);
        lightAttentionAction = f0_2.d(4290920716L);
        lightOnAttentionAction = f0_2.d(4294967295L);
        lightSuccess = f0_2.d(4279401035L);
        lightError = f0_2.d(4290321436L);
        lightOnError = f0_2.d(4294967295L);
        lightBrandText = f0_2.d(4292229919L);
        darkBackground = f0_2.d(4279177495L);
        darkTile = f0_2.d(4279901479L);
        darkTileRaised = f0_2.d(4280493876L);
        darkInk = f0_2.d(4294046712L);
        darkInkSecondary = f0_2.d(4288916413L);
        darkTrack = f0_2.d(4281217858L);
        darkOutline = f0_2.d(4284113525L);
        // darkOnPrimary uses the same literal as lightInk, and AppTheme passes that literal again
        // as onStrong for the dark program colors.
        darkOnPrimary = f0_2.d(4279506463L);
        darkAttention = f0_2.d(4281999638L);
        darkAttentionAction = f0_2.d(4294937164L);
        darkOnAttentionAction = f0_2.d(4280027648L);
        darkSuccess = f0_2.d(4285458344L);
        darkError = f0_2.d(4294472049L);
        darkOnError = f0_2.d(4280945162L);
        darkBrandText = f0_2.d(4294937200L);
        // brand is the only field without a light or dark prefix; both ExtendedColors builders use
        // it.
        brand = f0_2.d(4294924860L);
    }
}
