package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for the Flutter engine, which can't be had here: it holds the one messenger between
 * the Java side and the Dart side, reached as getDartExecutor().getBinaryMessenger().
 */
public class FlutterEngine {
    /**
     * Flutter's engine needs a Context and runs Dart; this needs neither.
     */
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public static class DartExecutor {
        private final BinaryMessenger binaryMessenger = new BinaryMessenger();

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
