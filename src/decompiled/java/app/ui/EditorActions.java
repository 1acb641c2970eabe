/*
 * Declares the editor's commands: setters for program-wide settings such as title, note, looping,
 * volume, input mode and sounds, plus edits to single steps, addressed by an int id in selectStep
 * and by a String id elsewhere. IndexedAction calls selectStep with a stored index, and
 * StepActionLambda and MultiModeComposable pass an instance on to StepSheetKt and
 * EditorScreen.editorScaffold.
 */
package app.ui;

import fr.tellezo.ding.data.EditorInputMode;
import fr.tellezo.ding.domain.model.SoundChoice;

public interface EditorActions {
  void setTitle(String value);

  void selectStep(int stepId);

  void updateCount(String value, int count);

  void updateStepFlag(String key, Boolean flag);

  void updateTimestamp(String code, long sentAt);

  void toggleStepFlag(String code, Boolean paused);

  void renameStep(String stepId, String name);

  void setLooping(boolean loop);

  String getTitle();

  void setStepSound(String stepId, SoundChoice sound);

  void setAutoSave(boolean value);

  void setMuted(boolean muted);

  void handleResult(Object key, Object data);

  void setVolume(int value);

  void setInputMode(EditorInputMode mode);

  void setNote(String note);

  void setStepCount(int value);

  void setDefaultSound(SoundChoice choice);
}
