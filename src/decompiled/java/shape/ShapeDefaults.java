package shape;

import ui.colors.ShapeTokens;

/** Holds shared corner shapes. */
public abstract class ShapeDefaults {

  /** All four corners share one 50% corner size. */
  public static final RoundedCornerShape largeCorners;

  static {
    // 50 is a percent of the shape size, not dp, and one instance serves all four corners.
    PercentCornerSize half = new PercentCornerSize(50);
    largeCorners = new RoundedCornerShape(half, half, half, half);
  }

  /** Creates a [RoundedCornerShape] with the given [size] for all the corners. */
  public static RoundedCornerShape allCorners(float size) {
    // One instance is reused for every corner, since it holds only the size.
    AbsoluteCornerSize cornerSize = new AbsoluteCornerSize(size);
    return new RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize);
  }

  /** Rounds only the first two corners, using the token radius. */
  public static RoundedCornerShape defaultCornerSizes() {
    float cornerRadius = ShapeTokens.radius;
    // Corners follow RoundedCornerShape's argument order; the last two get a zero radius.
    return new RoundedCornerShape(
        new AbsoluteCornerSize(cornerRadius),
        new AbsoluteCornerSize(cornerRadius),
        new AbsoluteCornerSize(0),
        new AbsoluteCornerSize(0));
  }
}
