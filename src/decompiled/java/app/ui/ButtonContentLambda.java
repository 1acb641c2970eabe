/*
 * Kotlin two-argument function that takes a composer and an Integer, draws a button-like element
 * for the captured action, and returns Unit. The variant field picks which renderer runs. The
 * one-argument constructor fixes variant at 2; the three-argument one takes it from the caller and
 * ignores its changed argument. Variants 0, 1, 3, 4 and the default pass flags from v0.b_2.z(1).
 * Variant 2 instead passes bits of the Integer to composer.N, then either draws ConfirmButton with
 * flags 0 or calls composer.Q.
 */
package app.ui;

import common.ActionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import widgets.ButtonsKt;

public final class ButtonContentLambda implements Function2 {

    /**
     * Picks the branch in invoke: values 0 to 4 have their own cases, and any other value goes to
     * the default.
     */
    public final int variant;

    public final Function0 action;

    public ButtonContentLambda(Function0 action) {
        this.variant = 2;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        v0.r composer = (v0.r) obj;
        Integer integer = (Integer) obj2;
        switch (variant) {
            case 0:
                {
                    // The Integer is only dereferenced here, so a null second argument throws
                    // NullPointerException; its value is otherwise unused in this case.
                    integer.getClass();
                    int flags = v0.b_2.z(1);
                    StepScreenKt.EditorActionButton(action, composer, flags);
                    break;
                }
            case 1:
                {
                    integer.getClass();
                    int flags = v0.b_2.z(1);
                    ButtonsKt.ConfirmButton(action, composer, flags);
                    break;
                }
            case 2:
                {
                    int intValue = integer;
                    // For example, an Integer of 2 gives 2 & 1 = 0, and (2 & 3) != 2 is false, so
                    // composer.N receives 0 and false.
                    if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                        ButtonsKt.ConfirmButton(action, composer, 0);
                    } else {
                        composer.Q();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    integer.getClass();
                    int flags = v0.b_2.z(1);
                    ActionsKt.ActionIcon(action, composer, flags);
                    break;
                }
            // Variants 3 and 4 make the same ActionIcon call.
            case 4:
                {
                    integer.getClass();
                    int flags = v0.b_2.z(1);
                    ActionsKt.ActionIcon(action, composer, flags);
                    break;
                }
            default:
                {
                    integer.getClass();
                    int flags = v0.b_2.z(1);
                    w5.a_2.o(action, composer, flags);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }

    public ButtonContentLambda(Function0 action, int changed, int variant) {
        this.variant = variant;
        this.action = action;
    }
}
