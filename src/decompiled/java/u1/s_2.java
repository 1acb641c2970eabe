/*
 * Immutable value holding six float offsets, which toString labels as a relative curve with three
 * dx/dy pairs. equals compares every field with Float.compare, so NaN equals NaN while 0.0f and
 * -0.0f differ. hashCode folds the six Float.hashCode values with factor 31 and stays consistent
 * with that.
 */
package u1;

public final class s_2 extends b0_2 {
    public final float c, d, e, f, g, h;

    public s_2(float c, float d, float e, float f, float g, float h) {
        super(2);
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof s_2)) return false;
        s_2 that = (s_2) other;
        if (Float.compare(c, that.c) != 0) return false;
        if (Float.compare(d, that.d) != 0) return false;
        if (Float.compare(e, that.e) != 0) return false;
        if (Float.compare(f, that.f) != 0) return false;
        if (Float.compare(g, that.g) != 0) return false;
        return Float.compare(h, that.h) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        // Example: with every field 0.0f, each step yields 0, so hashCode is 0.
        result = Float.hashCode(c);
        result = 31 * result + Float.hashCode(d);
        result = 31 * result + Float.hashCode(e);
        result = 31 * result + Float.hashCode(f);
        result = 31 * result + Float.hashCode(g);
        result = 31 * result + Float.hashCode(h);
        return result;
    }

    @Override
    public String toString() {
        return "RelativeCurveTo(dx1=" + c + ", dy1=" + d + ", dx2=" + e + ", dy2=" + f + ", dx3=" + g + ", dy3=" + h + ')';
    }
}
