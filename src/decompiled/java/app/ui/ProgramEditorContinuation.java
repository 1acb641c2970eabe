/*
 * Holds the suspended state of ProgramEditorViewModel.saveProgram: program and label keep its
 * progress between resumptions. invokeSuspend stores the resumed result, sets the top bit of label
 * and calls saveProgram again with a null argument and this continuation.
 */
package app.ui;

import continuation.ContinuationImpl;
import fr.tellezo.ding.domain.model.Program;

public final class ProgramEditorContinuation extends ContinuationImpl {
  public Program program;
  public Object result;
  public int label;
  public final ProgramEditorViewModel owner;

  public ProgramEditorContinuation(ProgramEditorViewModel vm, ContinuationImpl $completion) {
    super($completion);
    this.owner = vm;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    result = $result;
    label |= 0x80000000;
    return this.owner.saveProgram(null, this);
  }
}
