/*
 * Holds the three colors of one program. programColors builds eight of them per mode with a shared
 * onStrong, and ExtendedColors.getProgram hands them out. equals compares container, strong and
 * onStrong in that order, and hashCode uses the same three fields, which keeps ExtendedColors'
 * comparison of its programs list consistent.
 */
package ui.colors;

import o1.r;

/**
 * Colors of a single program.
 *
 * @property container Container color
 * @property strong Strong accent color
 * @property onStrong Color for content on top of [strong]
 */
public final class ProgramColors {
    public final long container;
    public final long strong;
    public final long onStrong;

    public ProgramColors(long container, long strong, long onStrong) {
        this.container = container;
        this.strong = strong;
        this.onStrong = onStrong;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgramColors)) {
            return false;
        }
        ProgramColors programColors = (ProgramColors) obj;
        if (!r.c(this.container, programColors.container)) {
            return false;
        }
        if (!r.c(this.strong, programColors.strong)) {
            return false;
        }
        return r.c(this.onStrong, programColors.onStrong);
    }

    public final int hashCode() {
        int i = r.h;
        // Starts from container's hash times 31, passes strong with 31, then adds onStrong's hash
        // without further multiplying.
        return Long.hashCode(this.onStrong) + b.b_2.c(Long.hashCode(this.container) * 31, 31, this.strong);
    }

    public final String toString() {
        return "ProgramColors(container=" + r.i(this.container) + ", strong=" + r.i(this.strong) + ", onStrong=" + r.i(this.onStrong) + ")";
    }
}
