/*
 * Inserts one ResourceLink unless a row with the same ResourceID, LinkID and ResourceTypeID is
 * already stored. Set the link with setResourceLink() before Invoke(), which looks it up and
 * writes it only when the lookup returns null or an empty list; an existing link is never updated.
 */
package ideal.BusinessLogic;

import android.content.Context;
import android.database.DatabaseUtils;

import ideal.Common.ResourceLink;
import ideal.DataAccess.Insert.ResourceLinkInsertData;
import ideal.DataAccess.Select.ResourceLinkSelectAll;

import java.util.ArrayList;

public class ProcessSaveResourceLink implements IBusinessLogic {
    Context context;

    private ResourceLink resourceLink = new ResourceLink();

    public ProcessSaveResourceLink(Context context){
        this.context = context;
    }

    public ResourceLink getResourceLink() {
        return resourceLink;
    }

    public void setResourceLink(ResourceLink resourceLink) {
        this.resourceLink = resourceLink;
    }

    /**
     * Returns true only when a new row was inserted, so false means either that the link already
     * existed or that the insert did not succeed; the two IDs are quoted as string literals while
     * ResourceTypeID is written unquoted.
     */
    @Override
    public Boolean Invoke() {
        String filter = String.format("ResourceID=%s AND LinkID=%s AND ResourceTypeID=%s",
                DatabaseUtils.sqlEscapeString(String.valueOf(resourceLink.getResourceID())),
                DatabaseUtils.sqlEscapeString(String.valueOf(resourceLink.getLinkID())),
                resourceLink.getResourceTypeID());

        ResourceLinkSelectAll resourceLinkSelectAll = new ResourceLinkSelectAll(context, filter);
        ArrayList<ResourceLink> resourceLinks = resourceLinkSelectAll.Get();

        if(resourceLinks == null || resourceLinks.size() == 0) {
            ResourceLinkInsertData resourceLinkInsertData = new ResourceLinkInsertData(context);
            resourceLinkInsertData.setResourceLink(resourceLink);
            if (resourceLinkInsertData.Insert()) {
                return true;
            }
        }

        return false;
    }
}
