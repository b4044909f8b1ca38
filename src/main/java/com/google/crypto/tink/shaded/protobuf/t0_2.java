package com.google.crypto.tink.shaded.protobuf;

/** A message or its builder; a message's author supplies the class. */
public interface t0_2 {
    /** The message's default instance. */
    s0_2 g();
}
