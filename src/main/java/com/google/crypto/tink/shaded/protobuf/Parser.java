package com.google.crypto.tink.shaded.protobuf;

/** Makes a message of one type from its bytes. */
public interface Parser {
    t0_2 a(i_2 bytes, q_2 registry) throws c0_2;
}
