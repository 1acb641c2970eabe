/*
 * Holds a snapshot of one step card's inputs (its position, step, program, time in milliseconds,
 * input mode, state flags, drag handle modifier, and click and move callbacks with their labels)
 * so the composition runtime can redraw the card by calling invoke with a composer. Each call
 * passes the same captured values and recomputes only the changed flags.
 */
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
  public final int index;
  public final Step step;
  public final Program program;
  public final long atMs;
  public final EditorInputMode mode;
  public final boolean isLast;
  public final boolean hasError;
  public final boolean selected;
  public final Modifier handleModifier;
  public final ClickCallback onClick;
  public final ClickCallback onMoveUp;
  public final ClickCallback onMoveDown;
  public final String moveUpLabel;
  public final String moveDownLabel;
  /**
   * Changed mask captured when the card was composed; invoke ORs in bit 0, so a stored 6 reaches
   * updateChangedFlags as 7.
   */
  public final int changedFlags;

  public StepEditorContent(
        int index, Step step, Program program, long atMs,
        EditorInputMode mode, boolean isLast, boolean hasError,
        boolean selected, Modifier handleModifier,
        ClickCallback onClick, ClickCallback onMoveUp,
        ClickCallback onMoveDown, String moveUpLabel, String moveDownLabel, int changedFlags) {
    this.index = index;
    this.step = step;
    this.program = program;
    this.atMs = atMs;
    this.mode = mode;
    this.isLast = isLast;
    this.hasError = hasError;
    this.selected = selected;
    this.handleModifier = handleModifier;
    this.onClick = onClick;
    this.onMoveUp = onMoveUp;
    this.onMoveDown = onMoveDown;
    this.moveUpLabel = moveUpLabel;
    this.moveDownLabel = moveDownLabel;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Number) changedArg).intValue();
    // The caller's changed value is unboxed only to check its type and then dropped; bit 0 of the
    // stored flags is set instead.
    int flags = DispatchersKt.updateChangedFlags(changedFlags | 1);
    // Arguments follow the constructor's order with composer and flags appended; swapping two of
    // the same type, such as the three callbacks or the two labels, would still compile but wire
    // the wrong values.
    EditorScreen.stepCard(index,
        step,
        program,
        atMs,
        mode,
        isLast,
        hasError,
        selected,
        handleModifier,
        onClick,
        onMoveUp,
        onMoveDown,
        moveUpLabel,
        moveDownLabel,
        composer,
        flags );
    return Unit.INSTANCE;
  }
}
