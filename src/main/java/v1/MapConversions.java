/*
 * Builds an insertion-ordered map from an Iterable of Map.Entry.
 */
package v1;

import java.util.LinkedHashMap;
import java.util.Map;

final class MapConversions {
    /** A map of the entries in iteration order; a later key wins. */
    static Map toMap(Iterable iterable) {
        Map result = new LinkedHashMap();
        for (Object element : iterable) {
            Map.Entry entry = (Map.Entry) element;
            // A repeated key keeps its first position: b=1, a=2, a=3 gives {b=1, a=3}.
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
