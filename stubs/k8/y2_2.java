// Simple XML's Persister under the name the app calls; a hands on to Persister.write.
package k8;

import j8.o_2;

import java.io.Writer;

import org.simpleframework.xml.core.Persister;

public class y2_2 extends Persister implements o_2 {
    @Override
    public void a(Object source, Writer out) throws Exception {
        write(source, out);
    }
}
