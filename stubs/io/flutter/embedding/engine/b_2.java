// Stand-in for Flutter's Dart executor: k() gives the binary messenger.
package io.flutter.embedding.engine;

import w6.c_2;

public class b_2 {
    private final c_2 messenger = new c_2();

    public c_2 k() {
        return messenger;
    }
}
