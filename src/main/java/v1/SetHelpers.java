/*
 * Hands out the shared immutable empty set.
 */
package v1;

import java.util.Collections;
import java.util.Set;

final class SetHelpers {
    static Set empty() {
        return Collections.emptySet();
    }
}
