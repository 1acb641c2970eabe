/*
 * Android character span that paints text with a Brush. Whenever Android updates a TextPaint for
 * the span, it sets the alpha and installs the shader held by shaderState. That shader comes from
 * a derived state built on a SwitchRunnable over this object, and sizeState starts with no size.
 */
package text;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.support.SwitchRunnable;
import app.text.TextPainting;
import geometry.Size;
import graphics.Brush;
import runtime.DerivedState;
import runtime.DispatchersKt;
import runtime.StateCell;

/** Text style for drawing a [Brush] as a foreground. */
public final class ShaderCharacterStyle extends CharacterStyle implements UpdateAppearance {
  public final Brush brush;
  public final float alpha;
  public final StateCell sizeState;
  public final DerivedState shaderState;

  /**
   * Android calls this for the span each time it prepares the TextPaint. The shader is read from
   * shaderState at that moment, so the newest derived value is used.
   */
  @Override
  public void updateDrawState(TextPaint textPaint) {
    TextPainting.setPaintAlpha(textPaint, alpha);
    textPaint.setShader((Shader) shaderState.getValue());
  }

  public ShaderCharacterStyle(Brush brush, float alpha) {
    this.brush = brush;
    this.alpha = alpha;
    // Both packed dimensions are NaN, i.e. no size yet.
    sizeState = DispatchersKt.mutableStateOf(new Size(9205357640488583168L));
    shaderState = DispatchersKt.derivedStateOf(new SwitchRunnable(2, this));
  }
}
