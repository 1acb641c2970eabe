/*
 * One-argument function over a captured list. Variant 0 maps an Integer index to the id of the
 * Step at that position. Any other variant merges the captured list with the argument list through
 * DataStoreProgramRepository.mergeLists.
 */
package app.ui;

import fr.tellezo.ding.data.DataStoreProgramRepository;
import fr.tellezo.ding.domain.model.Step;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class StepIdLookup implements Function1 {

    public final int variant;

    public final List list;

    public StepIdLookup(int variant, List list) {
        this.variant = variant;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                // For example, index 2 on a three-step list returns the third step's id; any index
                // outside 0 to size minus 1 throws from List.get.
                return ((Step) this.list.get(intValue)).getId();
            default:
                return DataStoreProgramRepository.mergeLists(this.list, (List) obj);
        }
    }
}
