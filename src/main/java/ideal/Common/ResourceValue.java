package ideal.Common;

/**
 * One property value held by a resource, keyed by resourceID and propertyID. The value is always
 * stored as a String, whatever the property.
 */
public class ResourceValue {


    private String value;
    private String resourceID;
    private long propertyID;


    public ResourceProperty property;
    public Resource resource;


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String value) {
        resourceID = value;
    }

    public long getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(long value) {
        propertyID = value;
    }
}
