// Stand-in for Flutter's method call: a is the method's name.
package w6;

public class j_2 {
    public final String a;

    public j_2(String method) {
        a = method;
    }
}
