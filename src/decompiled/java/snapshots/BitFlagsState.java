package snapshots;

import atomic.AtomicIntCell;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BitFlagsState implements TrackedObject {
    public final AtomicIntCell bits = new AtomicIntCell(0);

    /**
     * True if any bit of mask is set, not all of them; hasFlag(3) holds when only bit 1 is set.
     */
    public final boolean hasFlag(int mask) {
        return (mask & bits.get()) != 0;
    }

    // Atomically sets the bits of mask unless one of them is already set.
    public final void addFlag(int mask) {
        AtomicInteger flags;
        int current;
        do {
            flags = bits;
            current = flags.get();
        } while ((current & mask) == 0 && !flags.compareAndSet(current, current | mask));
    }
}
