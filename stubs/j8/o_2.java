// Simple XML's Serializer under the name the app calls: a(source, out) writes source as XML.
package j8;

import java.io.Writer;

public interface o_2 {
    void a(Object source, Writer out) throws Exception;
}
