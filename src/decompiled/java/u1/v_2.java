/*
 * Immutable pair of floats, printed as a relative move offset, compared field by field with
 * Float.compare.
 */
package u1;

public final class v_2 extends b0_2 {
    public final float c, d;

    public v_2(float c, float d) {
        super(3);
        this.c = c;
        this.d = d;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof v_2)) return false;
        v_2 that = (v_2) other;
        if (Float.compare(c, that.c) != 0) return false;
        return Float.compare(d, that.d) == 0;
    }

    @Override
    public int hashCode() {
        // Example: c = -0.0f, d = 0.0f gives 31 × Integer.MIN_VALUE, which wraps back to
        // Integer.MIN_VALUE.
        int result = Float.hashCode(c);
        result = 31 * result + Float.hashCode(d);
        return result;
    }

    @Override
    public String toString() {
        return "RelativeMoveTo(dx=" + c + ", dy=" + d + ')';
    }
}
