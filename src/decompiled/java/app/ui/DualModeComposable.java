/*
 * Replays one of two composable calls, chosen by kind. Kind 0, set by the Shape constructor, calls
 * OptionComponentsKt.Panel with the modifier and shape. Kind 1, set by the String constructor,
 * calls StepSheetKt.showCaption with the text and modifier. The shared target field holds
 * whichever object the constructor got, and invoke casts it back according to kind, discards the
 * runtime's changed value and passes flags with bit 0 set, plus index.
 */
package app.ui;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.Modifier;
import vector.Shape;

public final class DualModeComposable implements Function2 {
  public final int kind;
  public final Modifier modifier;
  /**
   * Holds a Shape for kind 0 or a String for kind 1, and the casts in invoke depend on the
   * constructor having paired kind with this type.
   */
  public final Object target;
  public final int flags;
  public final int index;

  /**
   * This constructor always sets kind 0, so target is a Shape.
   */
  public DualModeComposable(Modifier modifier, Shape shape, int flags, int index) {
    this.kind = 0;
    this.modifier = modifier;
    this.target = shape;
    this.flags = flags;
    this.index = index;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer;
    int changed;
    switch(this.kind){
      case 0:
        {
          Shape shape = (Shape) this.target;
          composer = (Composer) composerArg;
          ((Number) changedArg).intValue();

          changed = DispatchersKt.updateChangedFlags(flags | 1);
          OptionComponentsKt.Panel(modifier, shape, composer, changed, index);
          break;
        }
      // Every kind other than 0 takes this branch, so target must be a String here or the cast
      // throws ClassCastException.
      default:
        {
          String text = (String) this.target;
          composer = (Composer) composerArg;
          ((Number) changedArg).intValue();

          changed = DispatchersKt.updateChangedFlags(flags | 1);
          StepSheetKt.showCaption(text, modifier, composer, changed, index);
          break;
        }
    }
    return Unit.INSTANCE;
  }

  /**
   * Sets kind 1, so invoke takes the default branch and casts target back to String.
   */
  public DualModeComposable(String text, Modifier modifier, int flags, int index) {
    this.kind = 1;
    this.target = text;
    this.modifier = modifier;
    this.flags = flags;
    this.index = index;
  }
}
