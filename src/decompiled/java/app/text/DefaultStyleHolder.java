/*
 * Creates one shared u1_2 when the class loads; its field a is set from its own d() when
 * Availability.isAvailable() is true and is left null otherwise.
 */
package app.text;

import app.tasks.Availability;

import v0.u1_2;

public final class DefaultStyleHolder {

    public static final u1_2 defaultStyle;

    static {
        u1_2 style = new u1_2();
        style.a = Availability.isAvailable() ? style.d() : null;
        defaultStyle = style;
    }
}
