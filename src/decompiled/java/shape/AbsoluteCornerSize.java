/*
 * Corner size that ignores the shape's dimensions and turns a fixed dp value into pixels through
 * the density. Equality and hashing depend only on that one float.
 */
package shape;

import unit.Density;
import unit.Dp;

/** A [CornerSize] that always uses an absolute [size] in dp to build the shape. */
public final class AbsoluteCornerSize implements CornerSize {
  public final float size;

  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  @Override
  public float toPx(long shapeSize, Density density) {
    // shapeSize is not used, so a 4 dp corner gives the same pixel radius on a 10 by 10 shape as
    // on a 1000 by 1000 one.
    return density.toPx(size);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof AbsoluteCornerSize)) return false;
    // Two instances are equal when Dp.equal matches their sizes, and hashCode uses that same
    // float.
    return Dp.equal(size, ((AbsoluteCornerSize) other).size);
  }

  @Override
  public int hashCode() {
    return Float.hashCode(size);
  }

  @Override
  public String toString() {
    return "CornerSize(size = " + size + ".dp)";
  }
}
