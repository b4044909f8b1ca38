/*
 * Holds one protobuf message field that may exist as serialized bytes, as a parsed message, or
 * both, and parses or serializes only when asked. getValue parses pending bytes, or takes the
 * caller's default, under a lock and keeps the result. toByteString serializes the message once
 * and memoizes it. setValue discards both byte forms so later reads reflect the new message.
 * Equality compares messages, parsing one side when only the other has a message.
 */
package com.google.crypto.tink.shaded.protobuf;

public class LazyFieldLite {
    private static final ExtensionRegistryLite EMPTY_REGISTRY = ExtensionRegistryLite.getEmptyRegistry();
    /**
     * volatile so that the unlocked null checks in ensureInitialized and equals see a message set
     * by another thread.
     */
    protected volatile MessageLite value;
    private ByteString delayedBytes;
    private ExtensionRegistryLite extensionRegistry;
    /**
     * Cached serialization of value; setValue clears it, and ensureInitialized or toByteString
     * fill it.
     */
    private volatile ByteString memoizedBytes;

    protected void ensureInitialized(MessageLite defaultInstance) {
        // Double-checked: the unlocked check skips the lock once a message exists, and the check
        // inside the lock stops two threads from both parsing.
        if (value != null) {
            return;
        }
        synchronized (this) {
            if (value != null) {
                return;
            }
            // Parse the pending bytes once; on a parse failure fall back to the default instance
            try {
                if (delayedBytes != null) {
                    // The parsed bytes already serialize value, so they become the memoized form.
                    value = defaultInstance.getParserForType().parseFrom(delayedBytes, extensionRegistry);
                    memoizedBytes = delayedBytes;
                } else {
                    value = defaultInstance;
                    // With no bytes and no message, the field counts as the default with empty
                    // bytes, so getSerializedSize then reports 0.
                    memoizedBytes = ByteString.EMPTY;
                }
            } catch (InvalidProtocolBufferException ignore) {
                value = defaultInstance;
                memoizedBytes = ByteString.EMPTY;
            }
        }
    }

    public int getSerializedSize() {
        if (memoizedBytes != null) {
            return memoizedBytes.size();
        }
        if (delayedBytes != null) {
            return delayedBytes.size();
        }
        // After setValue both byte forms are null, so the message computes its own size: a Keyset
        // with primary key id 5 gives 2 bytes.
        if (value != null) {
            return value.getSerializedSize();
        }
        return 0;
    }

    public MessageLite getValue(MessageLite defaultInstance) {
        ensureInitialized(defaultInstance);
        return value;
    }

    public MessageLite setValue(MessageLite value) {
        MessageLite previous = this.value;
        // Both byte forms are dropped so they cannot outlive the message they described.
        delayedBytes = null;
        memoizedBytes = null;
        this.value = value;
        return previous;
    }

    public ByteString toByteString() {
        if (memoizedBytes != null) {
            return memoizedBytes;
        }
        if (delayedBytes != null) {
            return delayedBytes;
        }
        synchronized (this) {
            if (memoizedBytes != null) {
                return memoizedBytes;
            }
            // A field never read or set serializes to empty bytes.
            memoizedBytes = (value == null) ? ByteString.EMPTY : value.toByteString();
            return memoizedBytes;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazyFieldLite)) {
            return false;
        }
        LazyFieldLite other = (LazyFieldLite) obj;
        MessageLiteOrBuilder value1 = value;
        MessageLiteOrBuilder value2 = other.value;
        if (value1 == null && value2 == null) {
            // Neither side has a message yet, so the byte forms are compared without parsing.
            return toByteString().equals(other.toByteString());
        }
        if (value1 != null && value2 != null) {
            return value1.equals(value2);
        }
        // Only this side has a message, so the other field is parsed using this message's default
        // instance, which initializes it as a side effect. A field set to the default instance
        // therefore equals a fresh field.
        if (value1 != null) {
            return value1.equals(other.getValue(value1.getDefaultInstanceForType()));
        }
        return getValue(value2.getDefaultInstanceForType()).equals(value2);
    }

    @Override
    public int hashCode() {
        // Constant, so any two fields that equals matches hash alike, whether they hold bytes or a
        // message.
        return 1;
    }
}
