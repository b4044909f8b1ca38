/*
 * Sizes a HashMap for an expected entry count.
 */
package v1;

final class MapHelpers {
    /** The HashMap capacity that holds expectedSize entries without growing. */
    static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1 << 30) {
            // Divides by the 0.75 load factor and adds 1: 12 gives 17, and 3 gives 5.
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}
