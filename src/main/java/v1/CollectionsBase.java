/*
 * Provides static helpers over any Iterable. joinTo and joinToString build delimited text with an
 * optional limit and transform. The other helpers walk the elements once to find the first or
 * largest element, drop nulls, or collect distinct values. joinToString only supplies a
 * StringBuilder and shifts its defaults mask to joinTo's parameter positions.
 */
package v1;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Base of the CollectionUtils facade: joining and queries over any Iterable. */
public class CollectionsBase {
    /**
     * Bit i of defaultsMask set means the i-th parameter after the iterable takes its default:
     * separator ", " (bit 1), prefix "" (2), postfix "" (3), limit -1, no limit (4), truncated
     * "..." (5), no transform (6). Buffer (bit 0) has none.
     */
    public static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, e2.Transform transform, int defaultsMask, Object defaultsMarker) {
        // Defaults are applied before anything is appended, so a set bit overrides whatever was
        // passed, nulls included: mask 0b1111110 turns "|" into ", " and limit 1 into no limit.
        if ((defaultsMask & 1 << 1) != 0) separator = ", ";
        if ((defaultsMask & 1 << 2) != 0) prefix = "";
        if ((defaultsMask & 1 << 3) != 0) postfix = "";
        if ((defaultsMask & 1 << 4) != 0) limit = -1;
        if ((defaultsMask & 1 << 5) != 0) truncated = "...";
        if ((defaultsMask & 1 << 6) != 0) transform = null;
        try {
            // Appends after any text the buffer already holds; the same buffer is returned.
            buffer.append(prefix);
            int count = 0;
            for (Object element : iterable) {
                // The separator goes in before the limit check, so a cut list ends with a
                // separator and then the truncated text: [a, 2, c] with limit 2 gives "[a|2|~]".
                // Limit 0 gives only prefix, truncated text and postfix.
                if (++count > 1) {
                    buffer.append(separator);
                }
                if (limit >= 0 && count > limit) {
                    break;
                }
                // Without a transform, text elements go in as they are and others go through
                // String.valueOf, so null becomes "null".
                buffer.append(transform != null ? transform.invoke(element)
                        : element instanceof CharSequence ? (CharSequence) element : String.valueOf(element));
            }
            // count exceeds the limit only when the loop broke, so a list that exactly fills the
            // limit (3 of 3) gets no truncated text.
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
        } catch (IOException e) {
            // Appendable.append may throw IOException; it is rethrown unchecked so callers need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
        return buffer;
    }

    /** joinTo into a new StringBuilder; defaultsMask counts from separator (bit 0). */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, e2.Transform transform, int defaultsMask, Object defaultsMarker) {
        // Shifting left by one moves each bit to the position joinTo uses, because this method has
        // no buffer parameter: 0b11000 becomes 0b110000, the limit and truncated bits.
        return joinTo(iterable, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform, defaultsMask << 1, defaultsMarker).toString();
    }

    public static Comparable maxOrNull(Iterable iterable) {
        Comparable max = null;
        for (Object element : iterable) {
            // Only a strictly greater element replaces max, so ties keep the earliest one; an
            // empty iterable gives null.
            if (max == null || max.compareTo(element) < 0) {
                max = (Comparable) element;
            }
        }
        return max;
    }

    /**
     * Returns null both for an empty iterable and for one whose first element is null.
     */
    public static Object firstOrNull(Iterable iterable) {
        for (Object element : iterable) {
            return element;
        }
        return null;
    }

    public static List filterNotNull(Iterable iterable) {
        List result = new ArrayList();
        for (Object element : iterable) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    public static Set toSet(Iterable iterable) {
        // LinkedHashSet keeps first occurrences in order and keeps a single null: [2, null, 1, 2]
        // gives [2, null, 1].
        Set result = new LinkedHashSet();
        for (Object element : iterable) {
            result.add(element);
        }
        return result;
    }
}
