/*
 * Replays one of two composable calls from ten stored values, chosen by mode. Mode 0 casts the
 * four objects and four functions to the editor state, actions, haptics, host, three click
 * callbacks and a two-argument rename function, then calls EditorScreen.editorScaffold. Any other
 * mode casts them to an ActionSink, Modifier, Style and five ContextFunction values, then calls
 * ExceptionMapper.handle. Both paths discard the runtime's changed argument, pass flags with bit 0
 * set and return Unit.
 */
package app.ui;

import app.attention.HapticFeedback;
import core.Function;
import core.Unit;
import functions.ClickCallback;
import functions.ContextFunction;
import functions.Function2;
import handlers.ExceptionMapper;
import host.ActivityHost;
import runtime.Composer;
import runtime.DispatchersKt;
import sink.ActionSink;
import ui.Modifier;
import ui.Style;

public final class MultiModeComposable implements Function2 {
  public final int mode;
  /**
   * The four Object slots and the four Function slots have no fixed type; what each one holds
   * depends on mode, and the constructor's parameter names describe only the mode 0 layout.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;
  public final Function onFirst;
  public final Function onSecond;
  public final Function onThird;
  public final Function onFourth;
  public final int flags;

  /**
   * The last argument becomes mode, and flags is kept as given, to be sent later with bit 0 set.
   */
  public MultiModeComposable(Object state, Object actions, Object haptics, Object onBack, Function onAddStep, Function onFabClick, Function onRemoveStep, Function onRename, int flags, int kind) {
    this.mode = kind;
    this.first = state;
    this.second = actions;
    this.third = haptics;
    this.fourth = onBack;
    this.onFirst = onAddStep;
    this.onSecond = onFabClick;
    this.onThird = onRemoveStep;
    this.onFourth = onRename;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer;
    switch(this.mode){
      case 0:
        {
          EditorState uiState = (EditorState) this.first;
          EditorActions actions = (EditorActions) this.second;
          HapticFeedback haptics = (HapticFeedback) this.third;
          ActivityHost onBack = (ActivityHost) this.fourth;
          ClickCallback onAddStep = (ClickCallback) this.onFirst;
          ClickCallback onFabClick = (ClickCallback) this.onSecond;
          ClickCallback onRemoveStep = (ClickCallback) this.onThird;
          Function2 onRename = (Function2) this.onFourth;
          // changedArg is unboxed as Integer, so any other Number type throws here before the
          // scaffold is drawn.
          composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          // The callee receives flags | 1. For example, flags 0x10 is passed as 0x11, and an odd
          // value is passed unchanged.
          int changed = DispatchersKt.updateChangedFlags(flags | 1);
          EditorScreen.editorScaffold(uiState, actions, haptics, onBack, onAddStep, onFabClick, onRemoveStep, onRename, composer, changed);
          break;
        }
      // Every mode other than 0 lands here, so first must be an ActionSink and the Function slots
      // must hold ContextFunctions, or the casts throw ClassCastException.
      default:
        {
          ActionSink sink = (ActionSink) this.first;
          Modifier modifier = (Modifier) this.second;
          Style style = (Style) this.third;
          // In this mode the Object slot fourth carries the export function, while the four
          // Function slots carry the other four handlers.
          ContextFunction export = (ContextFunction) this.fourth;
          ContextFunction shapeChoice = (ContextFunction) this.onFirst;
          ContextFunction copyText = (ContextFunction) this.onSecond;
          ContextFunction pasteSpec = (ContextFunction) this.onThird;
          ContextFunction pasteText = (ContextFunction) this.onFourth;
          composer = (Composer) composerArg;
          ((Integer) changedArg).intValue();
          ExceptionMapper.handle(sink, modifier, style, export, shapeChoice, copyText, pasteSpec, pasteText, composer, DispatchersKt.updateChangedFlags(flags | 1));
          break;
        }
    }
    return Unit.INSTANCE;
  }
}
