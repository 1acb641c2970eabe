/*
 * Zero-argument callback with four untyped slots whose roles depend on variant. Variant 0 deletes
 * a step: it sets a Boolean holder to false, removes the step by id through StepActions, then runs
 * a completion callback. Any other variant compares two Float targets with fields d and e of an
 * m.a0_2 object. Only when either differs does it store the new pair, build a new m.b1_2 from the
 * spec and both values, and reset several of its fields.
 */
package app.ui;

import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function0;

public final class StepDeleteLambda implements Function0 {

    public final int variant;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public StepDeleteLambda(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    StepActions actions = (StepActions) this.first;
                    Step step = (Step) this.second;
                    Function0 onDone = (Function0) this.third;
                    ((v0.y0_2) this.fourth).setValue(Boolean.FALSE);
                    // onDone runs only after removeStep has returned, so an exception from
                    // removeStep skips it; the holder has already been set to false by then.
                    actions.removeStep(step.getId());
                    onDone.invoke();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Float startValue = (Float) this.first;
                    m.a0_2 animationState = (m.a0_2) this.second;
                    Float endValue = (Float) this.third;
                    m.z_2 spec = (m.z_2) this.fourth;
                    // equals on the boxed Float means a null startValue throws here. When both
                    // targets already match, nothing changes, e.g. d = 0f and e = 1f with targets
                    // 0f and 1f leave the object untouched.
                    if (!startValue.equals(animationState.d) || !endValue.equals(animationState.e)) {
                        animationState.d = startValue;
                        animationState.e = endValue;
                        animationState.g = new m.b1_2(spec, m.d_2.j, startValue, endValue, null);
                        animationState.k.b.setValue(Boolean.TRUE);
                        animationState.h = false;
                        animationState.i = true;
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
