package m1;

/** Stand-in for Flutter's method channel: a name on the engine's messenger. */
public class i_2 {
    protected final Messenger messenger;
    protected final String name;

    public i_2(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler for calls that come from the Dart side on this channel. */
    public void e(c_2 handler) {
        messenger.setHandler(name, handler);
    }

    public interface c_2 {
        void e(h_2 call, d_2 result);
    }

    public interface d_2 {
        /** The success reply. */
        void b(Object result);
    }
}
