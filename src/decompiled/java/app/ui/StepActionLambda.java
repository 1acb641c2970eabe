/*
 * Click callback that edits a step's duration text held in a MutableState. Kind 0 has
 * StepSheetKt.appendDigit add "00". Kind 1 passes the text with its last character removed to
 * StepSheetKt.applyDuration. Kind 2 passes an empty string to applyDuration. Each call also passes
 * the actions, step, state and haptics, and invoke returns Unit.
 */
package app.ui;

import app.attention.HapticFeedback;
import core.Unit;
import fr.tellezo.ding.domain.model.Step;
import functions.ClickCallback;
import runtime.MutableState;
import strings.StringUtils;

public final class StepActionLambda implements ClickCallback {
  public final int kind;
  /**
   * Holds the entered text as a String. Kind 1 reads it, and StepSheetKt receives the state itself
   * so it can apply the new text.
   */
  public final MutableState flag;
  public final HapticFeedback haptics;
  public final EditorActions actions;
  public final Step step;

  public StepActionLambda(MutableState flag, HapticFeedback haptics, EditorActions actions, Step step, int kind) {
    this.kind = kind;
    this.flag = flag;
    this.haptics = haptics;
    this.actions = actions;
    this.step = step;
  }

  @Override
  public Object invoke() {
    switch(this.kind){
      case 0:
        {
          StepSheetKt.appendDigit(this.actions, this.step, "00", this.flag, this.haptics);
          break;
        }
      case 1:
        {
          // Removes one trailing character; for example, "125" becomes "12" before being applied.
          String dropLast = StringUtils.dropLast((String) this.flag.getValue(), 1);
          StepSheetKt.applyDuration(this.actions, this.step, dropLast, this.flag, this.haptics);
          break;
        }
      default:
        {
          StepSheetKt.applyDuration(this.actions, this.step, "", this.flag, this.haptics);
          break;
        }
    }
    return Unit.INSTANCE;
  }

  /**
   * This four-argument constructor fixes kind 2, so callbacks built with it always clear the
   * duration text.
   */
  public StepActionLambda(HapticFeedback haptics, EditorActions actions, Step step, MutableState flag) {
    this.kind = 2;
    this.haptics = haptics;
    this.actions = actions;
    this.step = step;
    this.flag = flag;
  }
}
