package com.google.crypto.tink.shaded.protobuf;

/** Bytes that don't parse as the message. */
public class c0_2 extends Exception {
    public c0_2(String message) {
        super(message);
    }
}
