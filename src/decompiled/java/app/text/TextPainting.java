/*
 * Text drawing helpers. drawItems draws each item of the source in list order and after each one
 * calls target.g with 0 and that item's b() value. setPaintAlpha converts an alpha from 0 to 1
 * onto the paint's 0 to 255 scale.
 */
package app.text;

import android.text.TextPaint;

import c3.l_2;

import java.util.ArrayList;

import o1.h0_2;
import o1.p_2;

import r2.n_2;

public abstract class TextPainting {

    /**
     * A shared instance that holds false.
     */
    public static final BooleanValue falseValue = new BooleanValue(false);

    public static final void drawItems(n_2 source, p_2 target, o1.n_2 fill, float alpha, h0_2 shadow, l_2 decoration, q1.e_2 style) {
        ArrayList items = source.h;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            r2.p_2 item = (r2.p_2) items.get(i);
            item.a.g(target, fill, alpha, shadow, decoration, style);
            // Called after each item is drawn, so the next item is drawn after that item's b()
            // value has been applied.
            target.g(0.0f, item.a.b());
        }
    }

    public static final void setPaintAlpha(TextPaint textPaint, float alpha) {
        // A NaN alpha leaves the paint's current alpha unchanged.
        if (Float.isNaN(alpha)) {
            return;
        }
        if (alpha < 0.0f) {
            alpha = 0.0f;
        }
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        // The value is clamped to [0, 1] and then scaled and rounded: 0.5 gives round(127.5) =
        // 128, 1.0 gives 255, and -2 gives 0.
        textPaint.setAlpha(Math.round(alpha * 255));
    }
}
