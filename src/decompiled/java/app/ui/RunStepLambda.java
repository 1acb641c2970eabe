/*
 * Two-argument function holding four untyped slots and a callback, whose roles depend on variant.
 * Variant 0 casts them to editor state, program, step actions, haptic feedback and a Function2,
 * then renders StepScreenKt.StepEditorContent. Any other variant casts them to an alert host
 * scope, a run state and three Function0 callbacks, then renders AlertKt.RunScreen. Because the
 * slots are typed Object, a mismatch between variant and arguments only shows up as a
 * ClassCastException inside invoke.
 */
package app.ui;

import alert.AlertKt;
import app.attention.HapticFeedback;
import fr.tellezo.ding.domain.engine.RunState;
import fr.tellezo.ding.domain.model.Program;
import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import timer.AlertHostScope;

public final class RunStepLambda implements Function2 {

    public final int variant;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Function callback;

    /**
     * The flags argument is dropped; both branches compute their flags with v0.b_2.z(1).
     */
    public RunStepLambda(Object first, Object second, Object third, Object fourth, Function callback, int flags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                v0.r composer = (v0.r) obj;
                ((Integer) obj2).getClass();
                StepScreenKt.StepEditorContent((EditorState) this.first, (Program) this.second, (StepActions) this.third, (HapticFeedback) this.fourth, (Function2) this.callback, composer, v0.b_2.z(1));
                break;
            default:
                v0.r composer2 = (v0.r) obj;
                ((Integer) obj2).getClass();
                AlertKt.RunScreen((AlertHostScope) this.first, (RunState) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.callback, composer2, v0.b_2.z(1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
