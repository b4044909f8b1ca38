package m1;

/** Stand-in for Flutter's method channel as the Java side uses it to call the Dart side. */
public class PlatformChannel extends i_2 {
    public PlatformChannel(Messenger messenger, String name) {
        super(messenger, name);
    }

    public void invoke(String method, Object arguments) {
        invokeWithResult(method, arguments, null);
    }

    public void invokeWithResult(String method, Object arguments, d_2 result) {
        messenger.toDart(name, new h_2(method, arguments), result);
    }
}
