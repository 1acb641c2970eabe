/*
 * Wraps a click in a coroutine launch: invoke builds a LoadProgramAction from the captured view
 * model, program id, haptics, program-chosen callback, sheet state, dismiss callback and sheet
 * key, then hands it to Launcher.launch with the captured scope. The fields are final, so each
 * instance always launches with the same arguments, and kind alone sets the action's boolean flag.
 */
package app.ui;

import app.attention.HapticFeedback;
import core.Unit;
import coroutines.CoroutineHost;
import coroutines.Launcher;
import functions.ClickCallback;
import functions.Function2;
import host.ActivityHost;

public final class LaunchAction implements ClickCallback {
  public final int kind;
  public final CoroutineHost scope;
  public final ProgramEditorViewModel owner;
  public final String programId;
  public final HapticFeedback haptics;
  public final Function2 onProgramChosen;
  public final ActivityHost sheetState;
  public final ClickCallback onDismiss;
  public final String sheetKey;

  /**
   * kind comes last in the parameter list; any value other than 0 behaves like 1.
   */
  public LaunchAction(CoroutineHost scope, ProgramEditorViewModel owner, String programId, HapticFeedback haptics, Function2 onProgramChosen, ActivityHost sheetState, ClickCallback onDismiss, String sheetKey, int kind) {
    this.kind = kind;
    this.scope = scope;
    this.owner = owner;
    this.programId = programId;
    this.haptics = haptics;
    this.onProgramChosen = onProgramChosen;
    this.sheetState = sheetState;
    this.onDismiss = onDismiss;
    this.sheetKey = sheetKey;
  }

  @Override
  public Object invoke() {
    // Both branches launch LoadProgramAction in scope; the only difference is the boolean, false
    // for kind 0 and true for any other kind.
    switch(this.kind){
      case 0:
        {
          LoadProgramAction action = new LoadProgramAction(this.owner, this.programId, this.haptics, false, this.onProgramChosen, this.sheetState, this.onDismiss, this.sheetKey);
          // The value launch returns is not kept, and invoke always returns Unit.INSTANCE.
          Launcher.launch(this.scope, null, action, 3);
          break;
        }
      default:
        {
          LoadProgramAction action = new LoadProgramAction(this.owner, this.programId, this.haptics, true, this.onProgramChosen, this.sheetState, this.onDismiss, this.sheetKey);
          Launcher.launch(this.scope, null, action, 3);
          break;
        }
    }
    return Unit.INSTANCE;
  }
}
