package app.ui;

import core.Unit;
import fr.tellezo.ding.data.EditorInputMode;
import fr.tellezo.ding.domain.model.Program;
import fr.tellezo.ding.domain.model.Step;
import functions.ClickCallback;
import functions.Function2;
import runtime.Composer;
import runtime.DispatchersKt;
import ui.Modifier;

/**
 * Recomposition lambda that calls EditorScreen.stepCard again with the arguments captured here.
 */
public final class StepEditorContent implements Function2 {
  public final int stepIndex;
  public final Step step;
  public final Program program;
  public final long programId;
  public final EditorInputMode inputMode;
  public final boolean isRunning;
  public final boolean isEnabled;
  public final boolean isReadOnly;
  public final Modifier modifier;
  public final ClickCallback onBack;
  public final ClickCallback onNext;
  public final ClickCallback onDone;
  public final String title;
  public final String subtitle;
  public final int changedFlags;

  /**
   * Arguments are stored by position, not by name: stepId becomes programId, isPresent becomes
   * isRunning, onShare becomes onBack, and editAction becomes subtitle.
   */
  public StepEditorContent(
        int $index, Step step, Program program, long stepId,
        EditorInputMode inputMode, boolean isPresent, boolean stepNumber,
        boolean hint, Modifier modifier,
        ClickCallback onShare, ClickCallback onParent,
        ClickCallback onEdit, String title, String editAction, int $changed) {
    this.stepIndex = $index;
    this.step = step;
    this.program = program;
    this.programId = stepId;
    this.inputMode = inputMode;
    this.isRunning = isPresent;
    this.isEnabled = stepNumber;
    this.isReadOnly = hint;
    this.modifier = modifier;
    this.onBack = onShare;
    this.onNext = onParent;
    this.onDone = onEdit;
    this.title = title;
    this.subtitle = editAction;
    this.changedFlags = $changed;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // The caller's changed value is unboxed only to check its type and then dropped; bit 0 of the
    // stored flags is set instead.
    int flags = DispatchersKt.updateChangedFlags(changedFlags | 1);
    EditorScreen.stepCard(stepIndex,
        step,
        program,
        programId,
        inputMode,
        isRunning,
        isEnabled,
        isReadOnly,
        modifier,
        onBack,
        onNext,
        onDone,
        title,
        subtitle,
        composer,
        flags );
    return Unit.INSTANCE;
  }
}
