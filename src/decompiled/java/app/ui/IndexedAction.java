/*
 * Click callback whose action is chosen by kind. Kind 0 tells an EditorActions target to select
 * the step at index and returns Unit. Any other kind returns the element at index from the entries
 * of the PreferenceSet held as the store of a ProtoHolder target.
 */
package app.ui;

import androidx.datastore.preferences.protobuf.ProtoHolder;
import core.Unit;
import functions.ClickCallback;
import prefs.PreferenceSet;

public final class IndexedAction implements ClickCallback {
  public final int kind;
  public final Object target;
  public final int index;

  public IndexedAction(Object target, int index, int kind) {
    this.kind = kind;
    this.target = target;
    this.index = index;
  }

  @Override
  public Object invoke() {
    switch(this.kind) {
      case 0:
        ((EditorActions) this.target).selectStep(this.index);
        return Unit.INSTANCE;
      default:
        return ((PreferenceSet) ((ProtoHolder) target).store).entries.get(this.index);
    }
  }
}
