package v1;

/** Base of the EmptySets facade. */
public class SetsBase {
}
