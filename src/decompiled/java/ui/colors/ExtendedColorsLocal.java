/*
 * Holds the composition local through which AppTheme publishes ExtendedColors;
 * currentExtendedColors reads it back from the composer with a cast.
 */
package ui.colors;

import app.ui.LocalDefaultsFactory;

import v0.r;
import v0.s2_2;

public abstract class ExtendedColorsLocal {
    public static final s2_2 extendedColorsLocal = new s2_2(new LocalDefaultsFactory(17));

    public static final ExtendedColors currentExtendedColors(r composer) {
        return (ExtendedColors) composer.j(extendedColorsLocal);
    }
}
