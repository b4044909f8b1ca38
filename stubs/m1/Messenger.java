package m1;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger: routes method calls by channel name, from the Dart
 * side to the handler that the Java side registered, and from the Java side to whatever listens
 * on the Dart side.
 */
public class Messenger {
    private final Map<String, i_2.c_2> javaHandlers = new HashMap<>();
    private final Map<String, i_2.c_2> dartListeners = new HashMap<>();

    public void setHandler(String channel, i_2.c_2 handler) {
        javaHandlers.put(channel, handler);
    }

    /** What the Dart side (the front end) listens with under this channel name. */
    public void listen(String channel, i_2.c_2 listener) {
        dartListeners.put(channel, listener);
    }

    /** A call from the Dart side; the Java handler's reply goes to result. */
    public void fromDart(String channel, h_2 call, i_2.d_2 result) {
        deliver(javaHandlers.get(channel), call, result);
    }

    /** A call from the Java side to the Dart side. */
    public void toDart(String channel, h_2 call, i_2.d_2 result) {
        deliver(dartListeners.get(channel), call, result);
    }

    private static void deliver(i_2.c_2 handler, h_2 call, i_2.d_2 result) {
        if (handler != null) {
            handler.e(call, result != null ? result : reply -> { });
        }
    }
}
