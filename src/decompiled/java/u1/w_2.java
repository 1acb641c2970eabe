/*
 * Immutable value with four float offsets, printed as a relative quadratic curve with two dx/dy
 * pairs. equals checks the fields in order with Float.compare and returns false at the first
 * mismatch. hashCode folds them left to right with factor 31, so swapping two fields normally
 * changes the hash.
 */
package u1;

public final class w_2 extends b0_2 {
    public final float c, d, e, f;

    public w_2(float c, float d, float e, float f) {
        super(1);
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof w_2)) return false;
        w_2 that = (w_2) other;
        if (Float.compare(c, that.c) != 0) return false;
        if (Float.compare(d, that.d) != 0) return false;
        if (Float.compare(e, that.e) != 0) return false;
        return Float.compare(f, that.f) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        result = Float.hashCode(c);
        result = 31 * result + Float.hashCode(d);
        result = 31 * result + Float.hashCode(e);
        result = 31 * result + Float.hashCode(f);
        return result;
    }

    @Override
    public String toString() {
        return "RelativeQuadTo(dx1=" + c + ", dy1=" + d + ", dx2=" + e + ", dy2=" + f + ')';
    }
}
