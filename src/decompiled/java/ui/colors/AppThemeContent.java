/*
 * Carries ApplyTheme's darkTheme, dynamicColor and content so that invoke can call ApplyTheme
 * again with the composer it receives. The constructor accepts changed but does not store it, and
 * invoke passes b_2.z(385) in its place.
 */
package ui.colors;

import d1.f_2;

import h5.z_2;

import u5.e_2;

import v0.b_2;
import v0.r;

/** Calls {@link AppTheme#ApplyTheme} again with the captured arguments. */
public final class AppThemeContent implements e_2 {
    public final boolean darkTheme;
    public final boolean dynamicColor;
    public final f_2 content;

    public AppThemeContent(boolean darkTheme, boolean dynamicColor, f_2 content, int changed) {
        this.darkTheme = darkTheme;
        this.dynamicColor = dynamicColor;
        this.content = content;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        r composer = (r) composerArg;
        ((Integer) changedArg).getClass();
        AppTheme.ApplyTheme(this.darkTheme, this.dynamicColor, this.content, composer, b_2.z(385));
        return z_2.a;
    }
}
