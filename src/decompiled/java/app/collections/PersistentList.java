/*
 * Abstract base for a list whose change operations (append, appendAll, insertAt, removeAt,
 * replaceAt, filter) return a PersistentList. Subclasses supply indexOf and listIterator(int).
 * Membership checks are built on indexOf, and both iterator forms start from listIterator(0). Bulk
 * appends go through a PersistentListBuilder obtained from builder().
 */
package app.collections;

import snapshots.q_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class PersistentList extends i5.d_2 implements List, Collection, KMappedMarker {
    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        // indexOf returns -1 for an absent element, so any other index means the element is
        // present.
        return indexOf(obj) != -1;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        Iterable iterable = (Iterable) collection;
        // An empty argument is contained in any list, so this returns true without iterating; for
        // example, containsAll(emptyList()) on an empty list is true.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        // Stops at the first element that contains rejects, so the result is true only when every
        // element of the argument is found.
        for (Object obj : iterable) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    public PersistentList appendAll(Collection collection) {
        // Adds all elements to one builder and builds a single result, rather than calling append
        // once per element.
        PersistentListBuilder builder = builder();
        builder.addAll(collection);
        return builder.build();
    }

    public abstract PersistentList append(Object obj);

    public abstract PersistentListBuilder builder();

    public abstract PersistentList filter(q_2 predicate);

    @Override // java.util.Collection, java.util.List
    public final Iterator iterator() {
        // Index 0 makes iteration begin at the first element.
        return listIterator(0);
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public abstract PersistentList removeAt(int i);

    public abstract PersistentList replaceAt(int i, Object obj);

    @Override // java.util.List
    public final List subList(int i, int i2) {
        return new y0.a_2(this, i, i2);
    }

    public abstract PersistentList insertAt(int i, Object obj);

    public PersistentList() {
        super(0);
    }
}
