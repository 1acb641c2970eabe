/*
 * Captures the arguments of one SoundPickers.SoundPicker call (the current choice, the enabled
 * state, the choose and dismiss callbacks and a modifier) and replays them on invoke with the
 * composer passed in. The runtime's changed argument is read and discarded. The stored
 * changedFlags with bit 0 set are sent instead, and invoke returns Unit.
 */
package app.ui;

import core.Unit;
import fr.tellezo.ding.domain.model.SoundChoice;
import functions.ClickCallback;
import functions.ContextFunction;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.Modifier;

public final class SoundChoiceComposable implements Function2 {
  public final SoundChoice choice;
  public final boolean enabled;
  public final ContextFunction onChoose;
  public final ClickCallback onDismiss;
  public final Modifier modifier;
  public final int changedFlags;

  public SoundChoiceComposable(SoundChoice choice, boolean enabled, ContextFunction onChoose, ClickCallback onDismiss, Modifier modifier, int changedFlags) {
    this.choice = choice;
    this.enabled = enabled;
    this.onChoose = onChoose;
    this.onDismiss = onDismiss;
    this.modifier = modifier;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // For example, changedFlags 6 is passed to updateChangedFlags as 7, and a value that is
    // already odd goes in unchanged.
    int flags = DispatchersKt.updateChangedFlags(changedFlags | 1);
    SoundPickers.SoundPicker(choice, enabled, onChoose, onDismiss, modifier, composer, flags);
    return Unit.INSTANCE;
  }
}
