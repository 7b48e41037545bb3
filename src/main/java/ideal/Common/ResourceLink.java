package ideal.Common;

/**
 * Link from one resource to another, identified by resourceID and linkID. The id setters leave the
 * resource and linkResource references untouched.
 */
public class ResourceLink {


    private String des;
    private String resourceID;
    private String linkID;
    private long resourceTypeID;


    public Resource resource;
    public Resource linkResource;

    public String getDes() {
        return des;
    }

    public void setDes(String value) {
        des = value;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public String getLinkID() {
        return linkID;
    }

    public void setLinkID(String value) {
        linkID = value;
    }

    public long getResourceTypeID() {
        return resourceTypeID;
    }

    public void setResourceTypeID(long value) {
        resourceTypeID = value;
    }
}
