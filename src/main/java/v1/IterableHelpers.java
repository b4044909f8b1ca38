/*
 * Counts through any Iterable to fetch the Integer at an index.
 */
package v1;

final class IterableHelpers {
    static int elementAt(Iterable iterable, int index) {
        if (index >= 0) {
            int i = 0;
            for (Object element : iterable) {
                if (i++ == index) {
                    return (Integer) element;
                }
            }
        }
        // Negative indexes and indexes past the end both land here.
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
    }
}
