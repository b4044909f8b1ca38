package v1;

import java.util.Iterator;

/**
 * Subclasses supply nextInt(). next() boxes the int it returns.
 */
public abstract class IntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }

    @Override
    public void remove() {
        // Always throws, so these iterators are read-only.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
