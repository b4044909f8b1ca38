package v1;

/** Base of the MapUtils facade. */
public class MapsBase {
}
