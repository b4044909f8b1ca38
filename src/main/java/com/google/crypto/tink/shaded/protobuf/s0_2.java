package com.google.crypto.tink.shaded.protobuf;

/** A message. */
public interface s0_2 extends t0_2 {
    /** The parser for this message's type. */
    Parser k();

    /** The serialized size in bytes. */
    int d();

    /** The serialized bytes. */
    i_2 i();
}
