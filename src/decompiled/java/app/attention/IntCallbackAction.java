/*
 * Holds an int and a c_2 callback; invoke boxes the int and hands it to the callback, whatever
 * kind was given.
 */
package app.attention;

import h5.z_2;

import u5.a_2;
import u5.c_2;

public final class IntCallbackAction
implements a_2 {
    public final int kind;
    public final c_2 callback;
    public final int value;

    /**
     * The constructor takes (value, kind, callback), which is not the field order, so callers must
     * pass the value first.
     */
    public IntCallbackAction(int value, int kind, c_2 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Every kind passes the stored value to the callback.
        switch (this.kind) {
            default: {
                Integer boxed = this.value;
                this.callback.c(boxed);
                return z_2.a;
            }
            case 0: 
        }
        Integer boxed = this.value;
        this.callback.c(boxed);
        return z_2.a;
    }
}
