/*
 * Wraps one RunState in a final field set once by the constructor.
 */
package app.run;

import fr.tellezo.ding.domain.engine.RunState;

public final class RunStateHolder {

    public final RunState state;

    public RunStateHolder(RunState state) {
        this.state = state;
    }
}
