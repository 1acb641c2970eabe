/*
 * Stores the arguments of one OptionComponentsKt.RadioGroup call and replays them each time invoke
 * runs. The first argument is cast to the Composer that RadioGroup draws into, and the second is
 * unboxed and then discarded. The stored items, selection, onSelect callback, modifier, tint and
 * defaults are passed on, and Unit is returned.
 */
package app.ui;

import core.Unit;
import functions.ContextFunction;
import functions.Function2;
import java.util.List;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.Modifier;

public final class CardListContent implements Function2 {
  public final List items;
  public final Object selected;
  public final ContextFunction onSelect;
  public final Modifier modifier;
  public final long tint;
  public final int changed;
  public final int defaults;

  public CardListContent(List items, Object selected, ContextFunction onSelect, Modifier modifier, long tint, int changed, int defaults) {
    this.items = items;
    this.selected = selected;
    this.onSelect = onSelect;
    this.modifier = modifier;
    this.tint = tint;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // A first argument that is not a Composer makes this cast throw ClassCastException before
    // anything is drawn.
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // Bit 0 of changed is set, defaults passes through unchanged, and the caller's changed value
    // is dropped.
    int flags = DispatchersKt.updateChangedFlags(changed | 1);
    // Every invoke repeats the same call with the fields captured at construction, so the list and
    // selection shown are the ones given to the constructor.
    OptionComponentsKt.RadioGroup(this.items, selected, onSelect, modifier, tint, composer, flags, defaults);
    return Unit.INSTANCE;
  }
}
