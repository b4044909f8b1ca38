/*
 * Creates, sizes and copies plain lists.
 */
package v1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ListHelpers {
    static List emptyList() {
        return Collections.emptyList();
    }

    static int lastIndex(List list) {
        // Gives -1 for an empty list.
        return list.size() - 1;
    }

    static List listOf(Object... ts) {
        // Cloning stops later changes to the caller's array from showing through, and the wrapper
        // makes add throw.
        return Collections.unmodifiableList(Arrays.asList(ts.clone()));
    }

    static List copy(List list) {
        return new ArrayList(list);
    }

    /** Takes no list, so there is nothing to shuffle. */
    static void shuffle() {
    }
}
