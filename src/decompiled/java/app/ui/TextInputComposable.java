/*
 * Captures a checkbox row's text, checked state, click callback, modifier, icon, tint and defaults
 * so the composition runtime can redraw the row by calling invoke with a composer, which forwards
 * them to CheckboxRow.
 */
package app.ui;

import app.vector.path.ImageVector;
import core.Unit;
import functions.ClickCallback;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.Modifier;

public final class TextInputComposable implements Function2 {
  public final String text;
  public final boolean checked;
  public final ClickCallback onClick;
  public final Modifier modifier;
  public final ImageVector icon;
  public final long tint;
  public final int defaults;

  /**
   * The changed argument has no field, so each redraw starts from a changed mask of 1 rather than
   * the caller's value.
   */
  public TextInputComposable(String text, boolean checked, ClickCallback onClick, Modifier modifier, ImageVector icon, long tint, int changed, int defaults) {
    this.text = text;
    this.checked = checked;
    this.onClick = onClick;
    this.modifier = modifier;
    this.icon = icon;
    this.tint = tint;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // Only bit 0 goes through updateChangedFlags; defaults is passed unchanged as the last
    // CheckboxRow argument.
    int flags = DispatchersKt.updateChangedFlags(1);
    OptionComponentsKt.CheckboxRow(text, checked, onClick, modifier, icon, tint, composer, flags, defaults);
    return Unit.INSTANCE;
  }
}
