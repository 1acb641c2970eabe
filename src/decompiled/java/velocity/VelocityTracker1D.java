/*
 * Estimates velocity along one axis from recent timed positions. addPoint writes into a 20-slot
 * ring buffer of reused Sample objects. calculateVelocity walks back from the newest sample,
 * gathering positions and negative time offsets until samples are older than 100 ms or a gap
 * exceeds 40 ms. It then fits them with least squares (Lsq2) or the impulse method and clamps the
 * result to plus or minus maximumVelocity. positions, durations and coefficients are scratch
 * arrays that every call overwrites.
 */
package velocity;

import coroutines.NoWhenBranchException;
import input.InputEvents;
import logs.Logs;

public final class VelocityTracker1D {
  /**
   * When true, positions hold the movement since the previous sample rather than absolute values,
   * and the constructor rejects this with Lsq2.
   */
  public final boolean isDifferential;
  public final Strategy strategy;

  /**
   * Minimum number of samples needed for a nonzero result: 3 for Lsq2, 2 for Impulse.
   */
  public final int numPoints;
  public final Sample[] samples;
  public final float[] positions;
  public final float[] durations;
  /**
   * Output of the least-squares solver; calculateVelocity reads slot 1 and multiplies it by 1000.
   */
  public final float[] coefficients;
  /**
   * Slot of the newest sample. It starts at 0, so the first addPoint writes slot 1.
   */
  public int index;

  /**
   * Defaults to absolute positions fitted with Lsq2.
   */
  public VelocityTracker1D() {
    this(false, Strategy.Lsq2);
  }

  public void addPoint(long timeMillis, float data) {
    int index = this.index;
    // index is advanced before writing, so it always names the newest sample; after slot 19 it
    // wraps to 0.
    index = (index + 1) % 20;
    this.index = index;
    Sample[] samples = this.samples;
    Sample sample = samples[index];
    // Slots are filled lazily, and once all 20 exist each call overwrites the oldest sample in
    // place without allocating.
    if (sample == null) {
      Sample newSample = new Sample();
      newSample.timestamp = timeMillis;
      newSample.position = data;
      samples[index] = newSample;
      return;
    }
    sample.timestamp = timeMillis;
    sample.position = data;
  }

  /**
   * Computes the estimated velocity at the time of the last call to addPoint();
   */
  public float calculateVelocity(float maximumVelocity) {
    float calculatedVelocity = 0.0f;
    // A limit that is not positive only logs a warning, and the calculation goes on.
    if (!(maximumVelocity > 0.0f)) {
      Logs.warn("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
    }
    int index = this.index;
    Object sample = samples[index];
    // With no sample in the newest slot, meaning no point has been added, the result stays 0.
    if (sample != null) {
      Object newestSample = sample;
      Object previousSample = newestSample;
      int numSamples = 0;
      while (true) {
        sample = samples[index];
        boolean isDifferential = this.isDifferential;
        Strategy strategy = this.strategy;
        float[] positions = this.positions;
        float[] durations = this.durations;
        if (sample == null) {
          break;
        }
        Sample currentSample = (Sample) sample;
        // Age of this sample relative to the newest, in ms; it is 0 for the newest itself.
        float durationMillis = ((Sample) newestSample).timestamp - currentSample.timestamp;
        float deltaMillis = Math.abs(currentSample.timestamp - ((Sample) previousSample).timestamp);
        // For Lsq2 or differential input the gap is measured between neighbouring samples. For
        // Impulse on absolute positions previousSample stays the newest, so the 40 ms limit bounds
        // the age from the newest point.
        previousSample =
            (strategy == Strategy.Lsq2 || isDifferential) ? currentSample : newestSample;
        // Example with Lsq2: newest at 1000 ms, older ones at 990, 960 and 900. 960 is 30 ms after
        // 990 and is kept; 900 is 60 ms before 960, so the walk stops with 3 samples.
        if (durationMillis > 100.0f
            || deltaMillis > 40.0f) break;
        positions[numSamples] = currentSample.position;
        // Ages are stored as negative offsets, so time rises toward the newest sample at 0. The
        // example above gives durations 0, -10, -40.
        durations[numSamples] = -durationMillis;
        // Steps back one slot, wrapping from 0 to 19.
        index = (index == 0 ? 20 : index) - 1;
        // At most 20 samples are gathered, the size of the ring, so the walk never reaches the
        // newest slot a second time.
        if (++numSamples >= 20) break;
      }
      // Fewer samples than numPoints leaves the result at 0.
      if (numSamples >= this.numPoints) {
        switch(strategy) {
          case Lsq2:
            float velocity = 0.0f;
            // An IllegalArgumentException from the solver is caught and ignored, which leaves
            // velocity at 0.
            try {
              float[] coefficients = this.coefficients;
              InputEvents.solveLeastSquares(
                  durations, positions, numSamples,
                  coefficients);
              velocity = coefficients[1];
            } catch (IllegalArgumentException e) {
            }
            // The times are in ms, so multiplying by 1000 gives units per second; for example, 0.5
            // becomes 500.
            calculatedVelocity = velocity * 1000;
            break;
          case Impulse:
            // The input should be in reversed time order.
            for (int m = numSamples - 1; m > 0; m--) {
              float deltaTimeNegativeMillis = durations[m - 1];
              float deltaTimeNegativeMillis2 = durations[m];
              // Pairs with equal time offsets are skipped, since they would divide by zero.
              if (deltaTimeNegativeMillis == deltaTimeNegativeMillis2) {
                continue;
              }
              // Numerator and denominator are both older minus newer, so the sign follows the
              // motion. In differential mode positions[m-1] is the movement ending at the newer
              // sample, and it is negated to match the negative time difference.
              float dataPointsBufferReferenceVelocity =
                  (isDifferential ? -positions[m - 1] : positions[m] - positions[m - 1])
                      / (deltaTimeNegativeMillis2 - deltaTimeNegativeMillis);

              // Here we accumulate the data point contributions to the reference velocity by adding
              // the old buffer energy and data point contribution with a formula depending on the
              // sign of the reference velocity.
              calculatedVelocity +=
                  Math.abs(dataPointsBufferReferenceVelocity)
                      * (dataPointsBufferReferenceVelocity
                      - Math.signum(calculatedVelocity)
                      * (float) Math.sqrt(2 * Math.abs(calculatedVelocity)));
              // Only the first pair, added when the energy is still zero, is halved. A single pair
              // with v = 0.2 per ms gives energy 0.02, and the final step turns that into
              // sqrt(0.04) * 1000 = 200.
              if (m == numSamples - 1) {
                calculatedVelocity *= 0.5f;
              }
            }

            // Turn the accumulated energy back into a velocity per second, keeping its sign.
            calculatedVelocity = Math.signum(calculatedVelocity) * (float) Math.sqrt(2 * Math.abs(
                calculatedVelocity)) * 1000;
            break;
          default:
            throw new NoWhenBranchException();
        }
      } else calculatedVelocity = 0.0f;
    }
    // Zero or NaN returns 0. Otherwise the size is capped at maximumVelocity with the sign kept;
    // for example, with a limit of 2000, 3000 gives 2000 and -3000 gives -2000.
    return (calculatedVelocity == 0.0f || Float.isNaN(calculatedVelocity))
        ? 0f : (calculatedVelocity > 0f
        ? (calculatedVelocity > maximumVelocity
            ? maximumVelocity : calculatedVelocity) :
        (calculatedVelocity < -maximumVelocity
            ? -maximumVelocity : calculatedVelocity));
  }

  public VelocityTracker1D(boolean isDifferential, Strategy strategy) {
    this.isDifferential = isDifferential;
    this.strategy = strategy;
    // Differential axes work only with Impulse; asking for Lsq2 throws before any array is
    // allocated.
    if (isDifferential && strategy.equals(Strategy.Lsq2)) throw(new IllegalStateException(
        "Lsq2 not (yet) supported for differential axes"));
    int sampleSize;
    switch(strategy) {
      case Lsq2:
        sampleSize = 3;
        break;
      case Impulse:
        sampleSize = 2;
        break;
      default:
        throw new NoWhenBranchException();
    }
    this.numPoints = sampleSize;
    this.samples = new Sample[20];
    this.positions = new float[20];
    this.durations = new float[20];
    this.coefficients = new float[3];
  }

  /**
   * The int argument is ignored; this builds a differential tracker that uses Impulse.
   */
  public VelocityTracker1D(int unused) {
    this(true, Strategy.Impulse);
  }
}
