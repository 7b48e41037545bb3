/*
 * Holds one content type row through setters only. Nothing in the class reads its fields back.
 */
package ideal.Common;

/**
 * A row of the ContentType table. Its values are only set (ContentTypeSelectAll).
 */
public class ContentType {
    public void setContentTypeID(int contentTypeID) {
        this.contentTypeID = contentTypeID;
    }

    /**
     * An int, while Content.typeID and ContentProperty.contentTypeID are longs.
     */
    private int contentTypeID;

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    private String contentTypeName;

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    /**
     * A long, unlike contentTypeID, which is an int.
     */
    private long parentID;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;

    public void setDes(String des) {
        this.des = des;
    }

    private String des;
}
