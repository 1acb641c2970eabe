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
  public final String text;
  public final HapticFeedback repository;
  public final Function2 onDone;
  public final ActivityHost store;
  public final ClickCallback onFail;
  public final String message;

  /**
   * Stored by position: callback becomes onDone, onDone becomes store, store becomes onFail, and
   * onFail becomes message.
   */
  public LaunchAction(CoroutineHost scope, ProgramEditorViewModel owner, String text, HapticFeedback repository, Function2 callback, ActivityHost onDone, ClickCallback store, String onFail, int kind) {
    this.kind = kind;
    this.scope = scope;
    this.owner = owner;
    this.text = text;
    this.repository = repository;
    this.onDone = callback;
    this.store = onDone;
    this.onFail = store;
    this.message = onFail;
  }

  @Override
  public Object invoke() {
    // Both branches launch LoadProgramAction in scope; the only difference is the boolean, false
    // for kind 0 and true for any other kind.
    switch(this.kind){
      case 0:
        {
          LoadProgramAction action = new LoadProgramAction(this.owner, this.text, this.repository, false, this.onDone, this.store, this.onFail, this.message);
          Launcher.launch(this.scope, null, action, 3);
          break;
        }
      default:
        {
          LoadProgramAction action = new LoadProgramAction(this.owner, this.text, this.repository, true, this.onDone, this.store, this.onFail, this.message);
          Launcher.launch(this.scope, null, action, 3);
          break;
        }
    }
    return Unit.INSTANCE;
  }
}
