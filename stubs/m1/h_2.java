package m1;

import java.util.Map;

/** Stand-in for Flutter's method call: a, the method's name, and its arguments by key. */
public final class h_2 {
    public final String a;
    public final Object arguments;

    public h_2(String method, Object arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    public Object a(String key) {
        return arguments instanceof Map ? ((Map<?, ?>) arguments).get(key) : null;
    }
}
