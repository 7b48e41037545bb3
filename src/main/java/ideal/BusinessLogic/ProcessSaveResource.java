/*
 * Saves a batch of Resource objects to the local database, inserting new ones and updating stored
 * ones. add() queues resources by ResourceID. Invoke() reads which of those IDs are already stored
 * with one IN query, then passes the missing resources to one batch insert and the stored ones to
 * one batch update. The checkModify flag, set before Invoke(), limits the update batch to records
 * whose incoming OAModifyDate is newer. Queued resources stay in the map after Invoke() until
 * clear() is called, so a second Invoke() reads and writes them again.
 */
package ideal.BusinessLogic;

import android.content.Context;
import android.database.DatabaseUtils;

import ideal.Common.Resource;
import ideal.DataAccess.Insert.ResourceInsertData;
import ideal.DataAccess.Select.ResourceSelectAll;
import ideal.DataAccess.Update.ResourceUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveResource implements IBusinessLogic {
    Context context;
    /**
     * Keyed by ResourceID, so adding a second resource with the same ID replaces the first and
     * only the last one added is written.
     */
    private Map<String, Resource> resourceMap = new HashMap<String, Resource>();
    /**
     * When true, a stored record is updated only if the incoming copy has a later OAModifyDate;
     * when false, every stored match is updated.
     */
    private boolean checkModify;

    public ProcessSaveResource(Context context){
        this.context = context;
    }

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public void add(Resource resource){
        if(resource != null){
            resourceMap.put(resource.getResourceID(), resource);
        }
    }

    public void clear(){
        resourceMap.clear();
    }

    /**
     * Returns true if either the insert batch or the update batch reports success, even when the
     * other does not; an empty queue returns false without querying.
     */
    @Override
    public Boolean Invoke() {
        Boolean result = false;
        String filter = "ResourceID IN (";

        if(resourceMap.size() > 0) {
            for (Resource resource : resourceMap.values()) {
                // Each ID goes through String.valueOf and sqlEscapeString, which wraps it in
                // single quotes and doubles any quote inside, so two IDs give a list like
                // ('a','b').
                filter += DatabaseUtils.sqlEscapeString(String.valueOf(resource.getResourceID())) + ",";
            }
            filter = StringTools.trimEnd(filter, ',') + ")";

            ResourceSelectAll resourceSelectAll = new ResourceSelectAll(context, filter, null, 0);
            ArrayList<Resource> tempResources = resourceSelectAll.Get();

            ArrayList<Resource> existResources = new ArrayList<Resource>();
            ArrayList<Resource> notExistResources = new ArrayList<Resource>();
            boolean exist;
            for(Resource resource : resourceMap.values()){
                exist = false;
                for(Resource tempResource : tempResources){
                    if(!tempResource.getResourceID().equals(resource.getResourceID())){
                        continue;
                    }
                    exist = true;
                    if(checkModify){
                        // Example: stored OAModifyDate 100 and incoming 150 puts the resource in
                        // the update batch, while incoming 100 or 90 skips it; exist is already
                        // true, so it is not inserted either.
                        if(tempResource.getOAModifyDate() < resource.getOAModifyDate()){
                            existResources.add(resource);
                        }
                    }
                    else{
                        existResources.add(resource);
                    }
                    break;
                }

                if(!exist){
                    notExistResources.add(resource);
                }
            }

            if(notExistResources.size() > 0) {
                ResourceInsertData resourceInsertData = new ResourceInsertData(context);
                resourceInsertData.setResourceList(notExistResources);
                if (resourceInsertData.Insert()) {
                    result = true;
                }
            }

            if(existResources.size() > 0) {
                ResourceUpdateData resourceUpdateData = new ResourceUpdateData(context);
                resourceUpdateData.setResourceList(existResources);
                if(resourceUpdateData.Update()){
                    result = true;
                }
            }
        }

        return result;
    }
}
