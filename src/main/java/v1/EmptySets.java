package v1;

import java.util.Set;

public final class EmptySets extends SetsBase {
    /**
     * Returns the set from SetHelpers.empty() with no further work.
     */
    public static Set empty() {
        return SetHelpers.empty();
    }
}
