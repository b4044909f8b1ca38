package com.google.crypto.tink.shaded.protobuf;

/** The extension registry handed to parsers; b() gives the one empty registry. */
public final class q_2 {
    private static final q_2 EMPTY = new q_2();

    private q_2() {
    }

    public static q_2 b() {
        return EMPTY;
    }
}
