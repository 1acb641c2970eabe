/*
 * Wraps a boolean fixed at construction as an r2_2, and getValue returns it boxed.
 */
package app.text;

import v0.r2_2;

public final class BooleanValue implements r2_2 {
    public final boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }
}
