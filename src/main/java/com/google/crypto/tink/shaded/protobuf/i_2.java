package com.google.crypto.tink.shaded.protobuf;

import java.util.Arrays;

/** Immutable bytes, equal by content; f is the empty one. */
public final class i_2 {
    public static final i_2 f = new i_2(new byte[0]);
    private final byte[] bytes;

    private i_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** For a message that serializes itself: a copy of its bytes. */
    public static i_2 copyFrom(byte[] bytes) {
        return new i_2(bytes.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof i_2 && Arrays.equals(bytes, ((i_2) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
