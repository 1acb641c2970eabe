/*
 * Two-argument function that renders a label for a captured integer index. Variant 0 formats the
 * step_default_label resource with index + 1 and passes the text to s0.d4_2.b. Any other variant
 * shows the raw index through LabelsKt.CountLabel. Both branches pass the same Integer bits to
 * composer.N and otherwise call composer.Q.
 */
package app.ui;

import feedback.LabelsKt;
import fr.tellezo.ding.R;
import kotlin.jvm.functions.Function2;

public final class StepLabelLambda implements Function2 {

    public final int variant;

    public final int index;

    public StepLabelLambda(int index, int variant) {
        this.variant = variant;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    v0.r composer = (v0.r) obj;
                    // Auto-unboxing here means a null second argument throws NullPointerException.
                    int intValue = (Integer) obj2;
                    if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                        // Steps are labelled starting from one.
                        s0.d4_2.b(kotlinx.serialization.encoding.a_2.o0(R.string.step_default_label, new Object[]{index + 1},
                                composer), null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    } else {
                        composer.Q();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    v0.r composer = (v0.r) obj;
                    int intValue = (Integer) obj2;
                    if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                        // The index is shown unshifted, so index 0 appears as "0" here, while
                        // variant 0 would label the same index as step 1.
                        LabelsKt.CountLabel(String.valueOf(index), composer, 0);
                    } else {
                        composer.Q();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
