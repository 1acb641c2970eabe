/*
 * Immutable value with one float, printed as a relative horizontal offset. Equality uses
 * Float.compare and the hash is Float.hashCode, so 1.0f hashes to 1065353216.
 */
package u1;

public final class t_2 extends b0_2 {
    public final float c;

    public t_2(float c) {
        super(3);
        this.c = c;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof t_2)) return false;
        t_2 that = (t_2) other;
        return Float.compare(c, that.c) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(c);
    }

    @Override
    public String toString() {
        return "RelativeHorizontalTo(dx=" + c + ')';
    }
}
