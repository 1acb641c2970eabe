package app.ui;

import core.Unit;
import functions.ContextFunction;
import functions.Function2;
import java.util.List;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.Modifier;

/**
 * Recomposition lambda that calls RadioGroup again with the arguments captured here.
 */
public final class CardListContent implements Function2 {
  public final List items;
  public final Object selected;
  public final ContextFunction onSelect;
  public final Modifier modifier;
  public final long duration;
  public final int index;
  public final int count;

  public CardListContent(List items, Object selected, ContextFunction onSelect, Modifier modifier, long duration, int index, int count) {
    this.items = items;
    this.selected = selected;
    this.onSelect = onSelect;
    this.modifier = modifier;
    this.duration = duration;
    this.index = index;
    this.count = count;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // Here index holds the changed flags; bit 0 is set, count passes through unchanged, and the
    // caller's changed value is dropped.
    int flags = DispatchersKt.updateChangedFlags(index | 1);
    OptionComponentsKt.RadioGroup(this.items, selected, onSelect, modifier, duration, composer, flags, count);
    return Unit.INSTANCE;
  }
}
