package rdservice;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/** The Opts element of the PID options: one attribute a field; udc is left out when null. */
@Root(name = "Opts")
public class CaptureOptions {
    @Attribute
    public String format;
    @Attribute
    public String pidVer;
    @Attribute
    public String fingerPosition;
    @Attribute
    public String irisPosition;
    @Attribute
    public String facePosition;
    @Attribute
    public String veinPointer;
    @Attribute
    public String qualityThreshold;
    @Attribute
    public String precisionScore;
    @Attribute
    public String timeOut;
    /**
     * Optional, so a null udc is left out. Every other attribute is required, and Simple XML fails
     * to write one that is null.
     */
    @Attribute(required = false)
    public String udc;
    @Attribute
    public String domainUri;
    @Attribute
    public String mode;
}
