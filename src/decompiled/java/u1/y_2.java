/*
 * Immutable pair of floats, printed as a relative reflective quadratic offset. Equality is field
 * by field with Float.compare, and the hash is 31 × hash(c) + hash(d). So (0.0f, 1.0f) hashes to
 * 1065353216, while (1.0f, 0.0f) does not.
 */
package u1;

public final class y_2 extends b0_2 {
    public final float c, d;

    public y_2(float c, float d) {
        super(1);
        this.c = c;
        this.d = d;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof y_2)) return false;
        y_2 that = (y_2) other;
        if (Float.compare(c, that.c) != 0) return false;
        return Float.compare(d, that.d) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(c);
        result = 31 * result + Float.hashCode(d);
        return result;
    }

    @Override
    public String toString() {
        return "RelativeReflectiveQuadTo(dx=" + c + ", dy=" + d + ')';
    }
}
