/*
 * Clock contract that requires probe and readValue. awaitDelay by default returns a new d3.q_2
 * made from 0, and computeOffset returns 0, so implementers override them only when needed.
 */
package app.stream;

import kotlin.coroutines.Continuation;

public interface TimeSource {
    default Object awaitDelay(long value, Continuation continuation) {
        return new d3.q_2(0L);
    }

    default long computeOffset(int mode, long value) {
        return 0L;
    }

    Object probe(long first, long second, Continuation continuation);

    long readValue(long first, long second, int mode);
}
