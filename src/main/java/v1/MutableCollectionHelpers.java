/*
 * Adds an Iterable's elements to a collection one at a time.
 */
package v1;

import java.util.Collection;

final class MutableCollectionHelpers {
    /** Adds every element; true when the collection changed. */
    static boolean addAllTo(Collection collection, Iterable iterable) {
        boolean changed = false;
        for (Object element : iterable) {
            // Once any add succeeds the result stays true; an empty iterable leaves it false.
            changed |= collection.add(element);
        }
        return changed;
    }
}
