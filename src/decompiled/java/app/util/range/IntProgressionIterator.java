/*
 * Steps an int progression from first to last, returning last as the final value.
 */
package app.util.range;

import i5.x_2;

import java.util.NoSuchElementException;

public final class IntProgressionIterator
extends x_2 {
    public final int end;
    public int next;
    public boolean hasMore;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        // The progression is empty when its direction disagrees with step: (5, 1, 1) starts with
        // hasMore false and next set to 1, so the first nextInt throws.
        this.hasMore = step > 0 ? first <= last : first >= last;
        first = !this.hasMore ? last : first;
        this.next = first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int current = this.next;
        // For (1, 7, 3) this yields 1, 4, 7. At 7 hasMore turns false and next stays put, so any
        // further call throws.
        if (current == this.end) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next = this.step + current;
        }
        return current;
    }
}
