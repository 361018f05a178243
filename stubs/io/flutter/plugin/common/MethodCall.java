// Stand-in for Flutter's method call: the method's name.
package io.flutter.plugin.common;

public class MethodCall {
    public final String method;

    /**
     * Flutter's MethodCall also carries arguments; this one holds only the name.
     */
    public MethodCall(String method) {
        this.method = method;
    }
}
