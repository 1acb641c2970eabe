/*
 * Immutable pair of floats, printed as a relative line offset. equals compares both fields with
 * Float.compare, so -0.0f and 0.0f are unequal.
 */
package u1;

public final class u_2 extends b0_2 {
    public final float c, d;

    public u_2(float c, float d) {
        super(3);
        this.c = c;
        this.d = d;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof u_2)) return false;
        u_2 that = (u_2) other;
        if (Float.compare(c, that.c) != 0) return false;
        return Float.compare(d, that.d) == 0;
    }

    @Override
    public int hashCode() {
        // Example: c = 1.0f, d = 0.0f gives 31 × 1065353216 + 0, which wraps in int arithmetic to
        // -1333788672.
        int result = Float.hashCode(c);
        result = 31 * result + Float.hashCode(d);
        return result;
    }

    @Override
    public String toString() {
        return "RelativeLineTo(dx=" + c + ", dy=" + d + ')';
    }
}
