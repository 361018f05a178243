// Stand-in for Flutter's engine: k() gives its Dart executor.
package io.flutter.embedding.engine;

public class a_2 {
    private final b_2 dartExecutor = new b_2();

    public b_2 k() {
        return dartExecutor;
    }
}
