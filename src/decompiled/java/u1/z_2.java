/*
 * Immutable value with one float, printed as a relative vertical offset. Equality uses
 * Float.compare, so -0.0f and 0.0f differ, and their hashes are Integer.MIN_VALUE and 0.
 */
package u1;

public final class z_2 extends b0_2 {
    public final float c;

    public z_2(float c) {
        super(3);
        this.c = c;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof z_2)) return false;
        z_2 that = (z_2) other;
        return Float.compare(c, that.c) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(c);
    }

    @Override
    public String toString() {
        return "RelativeVerticalTo(dy=" + c + ')';
    }
}
