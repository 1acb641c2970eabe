/*
 * Zero-argument function bound to one v0.y0_2 holder, with variant choosing what invoke does to
 * it. Most variants write a fixed value (a toggle, TRUE, FALSE or null) and return Unit. Others
 * read the held value and return it, checked, wrapped or invoked. Depending on variant, the same
 * holder is cast to Boolean, e2.v_2, r0.f_2, Function1 or Function0. Each caller must therefore
 * pair the variant with a holder of the matching type, or a ClassCastException follows.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FlagToggleLambda implements Function0 {

    public final int variant;

    public final v0.y0_2 state;

    public FlagToggleLambda(v0.y0_2 mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                v0.y0_2 mutableState = this.state;
                // Reads before writing; TRUE becomes FALSE and FALSE becomes TRUE, while a null
                // held value makes booleanValue throw NullPointerException.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 3:
                // After this write, case 0 or 6 on the same holder would throw, since both unbox
                // the value.
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 6:
                // Returns the held Boolean instead of Unit, again failing on null.
                return Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 7:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 12:
                // Cases 12, 13 and 14 are identical: they return the held value when it is
                // non-null, and otherwise call t.b_2.d with the message and throw f6.p_2.
                e2.v_2 requiredValue = (e2.v_2) this.state.getValue();
                if (requiredValue != null) {
                    return requiredValue;
                }
                t.b_2.d("Required value was null.");
                throw new f6.p_2();
            case 13:
                e2.v_2 requiredValue2 = (e2.v_2) this.state.getValue();
                if (requiredValue2 != null) {
                    return requiredValue2;
                }
                t.b_2.d("Required value was null.");
                throw new f6.p_2();
            case 14:
                e2.v_2 requiredValue3 = (e2.v_2) this.state.getValue();
                if (requiredValue3 != null) {
                    return requiredValue3;
                }
                t.b_2.d("Required value was null.");
                throw new f6.p_2();
            case 15:
                // Unlike cases 12 to 14, this returns the held value without a null check, so null
                // passes straight through.
                return (r0.f_2) this.state.getValue();
            case 16:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 20:
                // Cases 20 and 21 wrap the held Function1 in a new w.h_2 or x.g_2, so each call
                // yields a fresh object.
                return new w.h_2((Function1) this.state.getValue());
            case 21:
                return new x.g_2((Function1) this.state.getValue());
            default:
                // Any variant above 21, or below 0, treats the held value as a Function0, invokes
                // it, and casts the result to y.b0_2.
                return (y.b0_2) ((Function0) this.state.getValue()).invoke();
        }
    }
}
