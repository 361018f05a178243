// Stand-in for Flutter's binary messenger: routes a call sent on a channel name to the handler
// set for that name; with none set, the reply is "not implemented", as in Flutter.
package w6;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<String, k_2.b_2> handlers = new HashMap<>();

    public void setHandler(String channel, k_2.b_2 handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, j_2 call, k_2.d_2 result) {
        k_2.b_2 handler = handlers.get(channel);
        if (handler == null) {
            result.c();
        } else {
            handler.a(call, result);
        }
    }
}
