package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger: routes method calls by channel name, from the Dart
 * side to the handler that the Java side registered, and from the Java side to whatever listens
 * on the Dart side.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> javaHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartListeners = new HashMap<>();

    public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        javaHandlers.put(channel, handler);
    }

    /** What the Dart side (the front end) listens with under this channel name. */
    public void listen(String channel, MethodChannel.MethodCallHandler listener) {
        dartListeners.put(channel, listener);
    }

    /** A call from the Dart side; the Java handler's reply goes to result. */
    public void fromDart(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(javaHandlers.get(channel), call, result);
    }

    /** A call from the Java side to the Dart side. */
    public void toDart(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(dartListeners.get(channel), call, result);
    }

    /**
     * Runs the handler at once on the caller's thread; Flutter delivers asynchronously, and a
     * channel with no handler gets notImplemented instead of silence.
     */
    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result result) {
        if (handler != null) {
            handler.onMethodCall(call, result != null ? result : reply -> { });
        }
    }
}
