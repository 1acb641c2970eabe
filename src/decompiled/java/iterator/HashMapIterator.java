/*
 * Base cursor over the slots of a MapBuilder. index walks positions below the builder's length,
 * and advanceToOccupied skips slots whose presenceArray entry is negative. lastReturned records
 * the slot for remove, and expectedModCount detects changes made to the builder outside the
 * cursor. readShort reuses the same fields another way: map is read as a ByteBuffer, lastReturned
 * as a base offset and expectedModCount as a limit.
 */
package iterator;

import app.tasks.ExtrasKey;
import builders.MapBuilder;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class HashMapIterator {
  public Object map;   // a MapBuilder, or the ByteBuffer read by readShort
  public int lastReturned;
  public int expectedModCount;
  public int index;

  public HashMapIterator() {
    // The no-argument constructor creates the shared ExtrasKey cache, built with 10, only when it
    // is still null.
    if (ExtrasKey.cache == null) {
      ExtrasKey.cache = new ExtrasKey(10);
    }
  }

  public int readShort(int byteOffset) {
    // Offsets at or past expectedModCount return 0 without reading. For example, with a limit of
    // 8, readShort(8) is 0 and readShort(4) reads the short at lastReturned + 4.
    return this.expectedModCount > byteOffset
        ? ((ByteBuffer) this.map).getShort(this.lastReturned + byteOffset)
        : 0;
  }

  public void checkForComodification() {
    if (((MapBuilder) map).modCount != expectedModCount) {
      throw(new ConcurrentModificationException());
    }
  }

  public void advanceToOccupied() {
    while (true) {
      MapBuilder builder;
      int index = this.index;
      // A non-negative presenceArray entry marks an occupied slot, so the loop stops at the first
      // one or at length.
      if (index >= (builder = (MapBuilder) map).length || builder.presenceArray[index] >= 0) break;
      this.index = index + 1;
    }
  }

  public boolean hasNext() {
    return this.index < ((MapBuilder) map).length;
  }

  public void remove() {
    MapBuilder builder = (MapBuilder) map;
    checkForComodification();
    // remove sets lastReturned to -1, so a second remove without a new element in between throws
    // here.
    if (lastReturned == -1) {
      throw new IllegalStateException(
          "Call next() before removing element from the iterator.");
    }
    builder.checkIsMutable();
    builder.removeEntryAt(lastReturned);
    lastReturned = -1;
    // Taking the builder's new modCount after its own change keeps the next comodification check
    // from throwing.
    expectedModCount = builder.modCount;
  }

  /**
   * Leaves every field at its default and skips the cache setup.
   */
  public HashMapIterator(int unused) {}
}
