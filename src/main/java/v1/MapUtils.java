package v1;

import java.util.Map;

public final class MapUtils extends MapsBase {
    /**
     * Returns MapHelpers.mapCapacity for the given size without adjusting it.
     */
    public static int mapCapacity(int expectedSize) {
        return MapHelpers.mapCapacity(expectedSize);
    }

    public static Map toMap(Iterable iterable) {
        return MapConversions.toMap(iterable);
    }
}
