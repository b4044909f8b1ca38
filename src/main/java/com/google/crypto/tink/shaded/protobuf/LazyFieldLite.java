package com.google.crypto.tink.shaded.protobuf;

public class LazyFieldLite {
    private static final q_2 e = q_2.b();
    protected volatile s0_2 c;
    private i_2 a;
    private q_2 b;
    private volatile i_2 d;

    protected void a(s0_2 defaultInstance) {
        i_2 bytes;
        if (c != null) {
            return;
        }
        synchronized (this) {
            if (c != null) {
                return;
            }
            // Parse the pending bytes once; on a parse failure fall back to the default instance
            try {
                if (a != null) {
                    c = (s0_2) defaultInstance.k().a(a, b);
                    bytes = a;
                } else {
                    c = defaultInstance;
                    bytes = i_2.f;
                }
                d = bytes;
            } catch (c0_2 ignore) {
                c = defaultInstance;
                d = i_2.f;
            }
        }
    }

    public int b() {
        if (d != null) {
            return d.size();
        }
        if (a != null) {
            return a.size();
        }
        if (c != null) {
            return c.d();
        }
        return 0;
    }

    public s0_2 c(s0_2 defaultInstance) {
        a(defaultInstance);
        return c;
    }

    public s0_2 d(s0_2 defaultInstance) {
        s0_2 previous = c;
        a = null;
        d = null;
        c = defaultInstance;
        return previous;
    }

    public i_2 e() {
        if (d != null) {
            return d;
        }
        if (a != null) {
            return a;
        }
        synchronized (this) {
            if (d != null) {
                return d;
            }
            d = (c == null) ? i_2.f : c.i();
            return d;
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
        t0_2 value1 = c;
        t0_2 value2 = other.c;
        if (value1 == null && value2 == null) {
            return e().equals(other.e());
        }
        if (value1 != null && value2 != null) {
            return value1.equals(value2);
        }
        if (value1 != null) {
            return value1.equals(other.c(value1.g()));
        }
        return c(value2.g()).equals(value2);
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
