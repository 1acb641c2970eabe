/*
 * Immutable value with four float offsets, printed as a relative reflective curve with two dx/dy
 * pairs. equals uses Float.compare, so any two NaN values count as equal. hashCode stays
 * consistent with this because Float.hashCode maps every NaN to the same bits before the four
 * fields are folded with factor 31.
 */
package u1;

public final class x_2 extends b0_2 {
    public final float c, d, e, f;

    public x_2(float c, float d, float e, float f) {
        super(2);
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof x_2)) return false;
        x_2 that = (x_2) other;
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
        return "RelativeReflectiveCurveTo(dx1=" + c + ", dy1=" + d + ", dx2=" + e + ", dy2=" + f + ')';
    }
}
