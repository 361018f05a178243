package rdservice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The PID_OPTIONS document sent to the RD service app: its version and the capture options. */
@Root(name = "PidOptions")
public class PidOptions {
    /**
     * Written as the ver attribute, for example ver="1.0" in the tests.
     */
    @Attribute(name = "ver")
    public String rdSvStr;

    @Element(name = "Opts")
    public CaptureOptions pidOptionObj;
}
