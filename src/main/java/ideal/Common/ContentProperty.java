/*
 * Holds one property definition: its id, the content type it belongs to, its name, a data type
 * code and a description. Each field has a plain getter and setter, and nothing is computed.
 */
package ideal.Common;

/**
 * A property that contents of one content type can carry; ContentValue holds its value.
 */
public class ContentProperty {
    public int getPropertyID() {
        return propertyID;
    }

    public void setPropertyID(int propertyID) {
        this.propertyID = propertyID;
    }

    /**
     * Util compares this with ContentValue.getPropertyID to find a content's value for this
     * property.
     */
    private int propertyID;

    public long getContentTypeID() {
        return contentTypeID;
    }

    public void setContentTypeID(long contentTypeID) {
        this.contentTypeID = contentTypeID;
    }

    /**
     * A long, like Content.typeID.
     */
    private long contentTypeID;

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    private String property;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    private int dataType;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;
}
