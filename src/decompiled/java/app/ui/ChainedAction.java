/*
 * Wraps a ClickCallback so that invoke always runs it first and then returns a value chosen by
 * kind: Boolean.TRUE for kinds 0 and 1, and Unit for 2, 3 and any other value.
 */
package app.ui;

import core.Unit;
import functions.ClickCallback;

/** Runs [next] and returns TRUE or Unit depending on [kind]. */
public final class ChainedAction implements ClickCallback {
  public final int kind;
  public final ClickCallback next;

  public ChainedAction(ClickCallback next, int kind) {
    this.kind=kind;
    this.next=next;
  }

  @Override
  public Object invoke() {
    // Any kind outside 0 to 3, including a negative one, falls to the default branch and yields
    // Unit.
    switch(this.kind){
      case 0:
        {
          next.invoke();
          return Boolean.TRUE;
        }
      case 1:
        {
          next.invoke();
          return Boolean.TRUE;
        }
      case 2:
        {
          next.invoke();
          return Unit.INSTANCE;
        }
      case 3:
        {
          next.invoke();
          return Unit.INSTANCE;
        }
      default:
        {
          next.invoke();
          return Unit.INSTANCE;
        }
    }
  }
}
