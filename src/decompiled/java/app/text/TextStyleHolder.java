/*
 * Pairs a g1_2 and a u1_2 in two final fields that the constructor sets once.
 */
package app.text;

import v0.g1_2;
import v0.u1_2;

public final class TextStyleHolder {

    public final g1_2 paragraphStyle;

    public final u1_2 spanStyle;

    public TextStyleHolder(g1_2 paragraphStyle, u1_2 spanStyle) {
        this.paragraphStyle = paragraphStyle;
        this.spanStyle = spanStyle;
    }
}
