/*
 * Links one content item to another by contentID and linkID. It can carry the loaded Content
 * objects for both ends, and has a description that starts as an empty string rather than null.
 */
package ideal.Common;

public class ContentLink {

    public Content content;
    public Content linkContent;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    private String contentID;

    public String getLinkID() {
        return linkID;
    }

    public void setLinkID(String linkID) {
        this.linkID = linkID;
    }

    private String linkID;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des="";
}
