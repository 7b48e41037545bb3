/*
 * Saves a set of ResourceValue entries, each identified by the pair of ResourceID and PropertyID,
 * inserting new pairs and updating stored ones. add() queues entries under that composite key.
 * Invoke() loads the stored values matching any queued ResourceID and any queued PropertyID in one
 * query, then decides entry by entry, creating a separate insert or update object for each. There
 * is no modify-date check, so every stored match is overwritten. The queue remains filled after
 * Invoke() until clear() is called.
 */
package ideal.BusinessLogic;

import android.content.Context;
import android.database.DatabaseUtils;

import ideal.Common.ResourceValue;
import ideal.DataAccess.Insert.ResourceValueInsertData;
import ideal.DataAccess.Select.ResourceValueSelectAll;
import ideal.DataAccess.Update.ResourceValueUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveResourceValue implements IBusinessLogic {
    Context context;

    /**
     * The key is ResourceID, a '|' separator and PropertyID as one string. A later value with the
     * same key replaces the earlier one.
     */
    private Map<String, ResourceValue> resourceValueMap = new HashMap<String, ResourceValue>();

    public ProcessSaveResourceValue(Context context){
        this.context = context;
    }

    public void add(ResourceValue resourceValue){
        if(resourceValue != null){
            resourceValueMap.put(resourceValue.getResourceID() + "|" + resourceValue.getPropertyID(), resourceValue);
        }
    }

    public void clear(){
        resourceValueMap.clear();
    }

    /**
     * Returns true if at least one insert or update succeeded; an empty queue returns false
     * without any query.
     */
    @Override
    public Boolean Invoke() {
        Boolean result = false;
        String filterResource = "ResourceID IN (";
        String filterProperty = "PropertyID IN (";

        if(resourceValueMap.size() > 0) {
            for (ResourceValue resourceValue : resourceValueMap.values()) {
                filterResource += DatabaseUtils.sqlEscapeString(String.valueOf(resourceValue.getResourceID())) + ",";
                // ResourceID is escaped as a quoted string literal, while PropertyID is appended
                // as written, e.g. ResourceID IN ('a','b') AND PropertyID IN (1,2).
                filterProperty += resourceValue.getPropertyID() + ",";
            }
            filterResource = StringTools.trimEnd(filterResource, ',') + ")";
            filterProperty = StringTools.trimEnd(filterProperty, ',') + ")";

            // The two IN lists are applied independently, so rows for pairs that were never queued
            // can come back: with (A,1) and (B,2) queued, a stored (A,2) matches too. The loop
            // below only accepts an exact pair, so such rows never mark an entry as existing.
            ResourceValueSelectAll resourceValueSelectAll = new ResourceValueSelectAll(context, filterResource + " AND " + filterProperty);
            ArrayList<ResourceValue> existResourceValues = resourceValueSelectAll.Get();

            ArrayList<ResourceValue> notExistResourceValues = new ArrayList<ResourceValue>();
            boolean exist;
            for(ResourceValue resourceValue : resourceValueMap.values()){
                exist = false;
                for(ResourceValue existResourceValue : existResourceValues){
                    if(existResourceValue.getPropertyID() == resourceValue.getPropertyID() && existResourceValue.getResourceID().equals(resourceValue.getResourceID())){
                        exist = true;
                        break;
                    }
                }

                // A new entry is inserted and a stored one updated; true if any of them was written.
                if(!exist){
                    notExistResourceValues.add(resourceValue);
                    ResourceValueInsertData resourceValueInsertData = new ResourceValueInsertData(context);
                    resourceValueInsertData.setResourceValue(resourceValue);
                    if(resourceValueInsertData.Insert()) result = true;
                }
                else{
                    ResourceValueUpdateData resourceValueUpdateData = new ResourceValueUpdateData(context);
                    resourceValueUpdateData.setResourceValue(resourceValue);
                    if(resourceValueUpdateData.Update()) result = true;
                }
            }
        }

        return result;
    }
}
