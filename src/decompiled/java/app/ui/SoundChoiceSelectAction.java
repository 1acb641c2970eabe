/*
 * Click callback that reports a sound selection through onChoose, with the value fixed by kind,
 * and then returns Unit.
 */
package app.ui;

import core.Unit;
import fr.tellezo.ding.domain.model.SoundChoice;
import functions.ClickCallback;
import functions.ContextFunction;

public final class SoundChoiceSelectAction implements ClickCallback {
  public final int kind;
  public final ContextFunction onChoose;

  public SoundChoiceSelectAction(ContextFunction onChoose, int kind) {
    this.kind=kind;
    this.onChoose=onChoose;
  }

  @Override
  public Object invoke() {
    // Kind 0 passes null, 1 passes SoundChoice.SystemAlarm.INSTANCE, 2 passes
    // SoundChoice.Silent.INSTANCE, and any other kind passes a boxed Integer 0. onChoose must
    // therefore accept null, SoundChoice and Integer arguments.
    switch(this.kind){
      case 0:
        {
          this.onChoose.invoke(null);
          break;
        }
      case 1:
        {
          this.onChoose.invoke(SoundChoice.SystemAlarm.INSTANCE);
          break;
        }
      case 2:
        {
          this.onChoose.invoke(SoundChoice.Silent.INSTANCE);
          break;
        }
      default:
        {
          Integer integer = 0;
          this.onChoose.invoke(integer);
          break;
        }
    }
    return Unit.INSTANCE;
  }
}
