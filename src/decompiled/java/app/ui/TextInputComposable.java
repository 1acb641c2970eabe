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
  public final boolean singleLine;
  public final ClickCallback onValueChange;
  public final Modifier modifier;
  public final ImageVector keyboard;
  public final long duration;
  public final int changedFlags;

  /**
   * Stored by position: onChange becomes singleLine, leadingIcon becomes modifier, and singleLine
   * becomes duration; scope is unused.
   */
  public TextInputComposable(String value, boolean onChange, ClickCallback modifier, Modifier leadingIcon, ImageVector trailingIcon, long singleLine, int scope, int label) {
    this.text = value;
    this.singleLine = onChange;
    this.onValueChange = modifier;
    this.modifier = leadingIcon;
    this.keyboard = trailingIcon;
    this.duration = singleLine;
    this.changedFlags = label;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // Only bit 0 goes through updateChangedFlags; changedFlags is passed unchanged as the last
    // CheckboxRow argument.
    int flags = DispatchersKt.updateChangedFlags(1);
    OptionComponentsKt.CheckboxRow(text, singleLine, onValueChange, modifier, keyboard, duration, composer, flags, changedFlags);
    return Unit.INSTANCE;
  }
}
