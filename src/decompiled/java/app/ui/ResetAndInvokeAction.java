/*
 * Click callback that clears a MutableState flag to false and then runs a wrapped ClickCallback,
 * returning Unit. kind is stored, and every case of the switch does the same two steps.
 */
package app.ui;

import core.Unit;
import functions.ClickCallback;
import runtime.MutableState;

/** Clicker that first resets a confirm [flag], then runs [next]. */
public final class ResetAndInvokeAction implements ClickCallback {
  public final int kind;
  public final ClickCallback next;
  /**
   * Receives Boolean.FALSE on every invoke; nothing here ever sets it to true.
   */
  public final MutableState flag;

  @Override
  public Object invoke() {
    switch(this.kind){
      case 0:
        {
          // Because the flag is cleared before next runs, next already sees false, and the flag
          // stays cleared even if next throws.
          this.flag.setValue(Boolean.FALSE);
          this.next.invoke();
          break;
        }
      case 1:
        {
          this.flag.setValue(Boolean.FALSE);
          this.next.invoke();
          break;
        }
      case 2:
        {
          this.flag.setValue(Boolean.FALSE);
          this.next.invoke();
          break;
        }
      case 3:
        {
          this.flag.setValue(Boolean.FALSE);
          this.next.invoke();
          break;
        }
      case 4:
        {
          this.flag.setValue(Boolean.FALSE);
          this.next.invoke();
          break;
        }
      default:
        {
          this.flag.setValue(Boolean.FALSE);
          this.next.invoke();
          break;
        }
    }
    return Unit.INSTANCE;
  }

  public ResetAndInvokeAction(ClickCallback next, MutableState flag, int kind) {
    this.kind = kind;
    this.next = next;
    this.flag = flag;
  }
}
