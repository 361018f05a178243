// Stand-in for Flutter's method channel: e(handler) sets the handler for its name on the messenger.
package w6;

public class k_2 {
    private final c_2 messenger;
    private final String name;

    public k_2(c_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void e(b_2 handler) {
        messenger.setHandler(name, handler);
    }

    public interface b_2 {
        void a(j_2 call, d_2 result);
    }

    /** The reply to Dart: a success, b error, c not implemented. */
    public interface d_2 {
        void a(Object result);

        void b(String code, String message, Object details);

        void c();
    }
}
