package io.flutter.embedding.engine;

import m1.Messenger;

/**
 * Stand-in for the Flutter engine, which can't be had here: it holds the one messenger between
 * the Java side and the Dart side, reached as h().i() or getExecutor().getMessenger().
 */
public class a_2 {
    private final Executor executor = new Executor();

    public Executor h() {
        return executor;
    }

    public Executor getExecutor() {
        return executor;
    }

    public static class Executor {
        private final Messenger messenger = new Messenger();

        public Messenger i() {
            return messenger;
        }

        public Messenger getMessenger() {
            return messenger;
        }
    }
}
