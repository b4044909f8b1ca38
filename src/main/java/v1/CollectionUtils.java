package v1;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Static facade: every method passes its arguments unchanged to a helper class and returns that
 * helper's result. It adds no logic of its own.
 */
public final class CollectionUtils extends CollectionsBase {
    public static List emptyList() {
        return ListHelpers.emptyList();
    }

    public static int lastIndex(List list) {
        return ListHelpers.lastIndex(list);
    }

    public static List listOf(Object... ts) {
        return ListHelpers.listOf(ts);
    }

    public static List copy(List list) {
        return ListHelpers.copy(list);
    }

    public static void shuffle() {
        ListHelpers.shuffle();
    }

    public static int elementAt(Iterable iterable, int index) {
        return IterableHelpers.elementAt(iterable, index);
    }

    public static boolean addAllTo(Collection collection, Iterable iterable) {
        return MutableCollectionHelpers.addAllTo(collection, iterable);
    }

    /**
     * defaultsMask and defaultsMarker are passed through untouched. Callers must supply values
     * that CollectionsBase.joinTo accepts.
     */
    public static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, e2.Transform transform, int defaultsMask, Object defaultsMarker) {
        return CollectionsBase.joinTo(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, defaultsMask, defaultsMarker);
    }

    /**
     * Same pass-through as joinTo. All arguments go to CollectionsBase.joinToString unchanged.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, e2.Transform transform, int defaultsMask, Object defaultsMarker) {
        return CollectionsBase.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, defaultsMask, defaultsMarker);
    }

    public static Comparable maxOrNull(Iterable iterable) {
        return CollectionsBase.maxOrNull(iterable);
    }

    public static Object firstOrNull(Iterable iterable) {
        return CollectionsBase.firstOrNull(iterable);
    }

    public static List filterNotNull(Iterable iterable) {
        return CollectionsBase.filterNotNull(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsBase.toSet(iterable);
    }
}
