/*
 * Immutable set view backed by a PersistentHashMap. Size and membership come from the map node,
 * and iteration starts from the stored key through a PersistentSetIterator. EMPTY pairs the empty
 * map with Marker.EMPTY for both key and value.
 */
package persistent;

import collections.AbstractSet;
import hashmap.PersistentHashMap;
import immutable.PersistentSet;
import marker.Marker;

import java.util.Iterator;

public final class PersistentHashSet extends AbstractSet implements PersistentSet {
  public static final PersistentHashSet EMPTY;

  public final Object key;
  public final Object value;
  public final PersistentHashMap node;

  public PersistentHashSet(Object key, Object value, PersistentHashMap node) {
    this.key = key;
    this.value = value;
    this.node = node;
  }

  @Override
  public final int getSize() {
    PersistentHashMap node = this.node;
    // getClass() here only forces a NullPointerException if node is null, before size is read.
    node.getClass();
    return node.size;
  }

  @Override
  public final boolean contains(Object element) {
    return node.containsKey(element);
  }

  @Override
  public final Iterator iterator() {
    return new PersistentSetIterator(key, node);
  }

  static {
    EMPTY = new PersistentHashSet(Marker.EMPTY, Marker.EMPTY, PersistentHashMap.EMPTY);
  }
}
