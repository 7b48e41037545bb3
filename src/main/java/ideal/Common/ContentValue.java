/*
 * Stores one property value for one content item. The value is kept as a String, keyed by
 * contentID and a numeric propertyID, and the object can carry the loaded Content and
 * ContentProperty it refers to.
 */
package ideal.Common;

public class ContentValue {
    public Content content;
    public ContentProperty property;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    private String contentID;

    public long getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(long propertyID) {
        this.propertyID = propertyID;
    }

    private long propertyID;

}
