/*
 * Saves a batch of ServiceConnect records to the local database, inserting new ones and updating
 * stored ones. add() queues records by ConnectID. Invoke() reads which of those IDs are already
 * stored with one IN query, then splits the queue into a list for a single batch insert and a list
 * for a single batch update. When checkModify has been set before Invoke(), stored records are
 * updated only if the incoming OAModifyDate is later. The queue is not emptied by Invoke();
 * clear() does that.
 */
package ideal.BusinessLogic;

import android.content.Context;
import android.database.DatabaseUtils;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.Insert.ServiceConnectInsertData;
import ideal.DataAccess.Select.ServiceConnectSelectAll;
import ideal.DataAccess.Update.ServiceConnectUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveServiceConnect implements IBusinessLogic {
    Context context;
    /**
     * Keyed by ConnectID, so a later add() with the same ID replaces the earlier record and only
     * that one reaches the database.
     */
    private Map<String, ServiceConnect> serviceConnectMap = new HashMap<String, ServiceConnect>();
    /**
     * When true, a stored match with an equal or newer OAModifyDate is left untouched; when false,
     * every stored match is updated.
     */
    private boolean checkModify;

    public ProcessSaveServiceConnect(Context context){
        this.context = context;
    }

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public void add(ServiceConnect serviceConnect){
        if(serviceConnect != null){
            serviceConnectMap.put(serviceConnect.getConnectID(), serviceConnect);
        }
    }

    public void clear(){
        serviceConnectMap.clear();
    }

    /**
     * Returns true when either batch write reports success, even if the other one does not; with
     * nothing queued it returns false and touches no table.
     */
    @Override
    public Boolean Invoke() {
        Boolean result = false;
        String filter = "ConnectID IN (";

        if(serviceConnectMap.size() > 0) {
            for (ServiceConnect serviceConnect : serviceConnectMap.values()) {
                // Each ID is passed through sqlEscapeString, which wraps it in single quotes and
                // doubles embedded quotes, so the list reads like ('a','b').
                filter += DatabaseUtils.sqlEscapeString(String.valueOf(serviceConnect.getConnectID())) + ",";
            }
            filter = StringTools.trimEnd(filter, ',') + ")";

            ServiceConnectSelectAll serviceConnectSelectAll = new ServiceConnectSelectAll(context, filter, null, 0);
            ArrayList<ServiceConnect> tempServiceConnects = serviceConnectSelectAll.Get();

            ArrayList<ServiceConnect> existServiceConnects = new ArrayList<ServiceConnect>();
            ArrayList<ServiceConnect> notExistServiceConnects = new ArrayList<ServiceConnect>();
            boolean exist;
            for(ServiceConnect serviceConnect : serviceConnectMap.values()){
                exist = false;
                // The search stops at the first stored row with the same ConnectID; if none
                // matches, exist stays false and the record goes to the insert batch.
                for(ServiceConnect tempServiceConnect : tempServiceConnects){
                    if(!tempServiceConnect.getConnectID().equals(serviceConnect.getConnectID())){
                        continue;
                    }
                    exist = true;
                    if(checkModify){
                        // Example: stored 200 and incoming 250 adds the record to the update
                        // batch; incoming 200 skips it, and because exist is true it is not
                        // inserted.
                        if(tempServiceConnect.getOAModifyDate() < serviceConnect.getOAModifyDate()){
                            existServiceConnects.add(serviceConnect);
                        }
                    }
                    else{
                        existServiceConnects.add(serviceConnect);
                    }
                    break;
                }

                if(!exist){
                    notExistServiceConnects.add(serviceConnect);
                }
            }

            if(notExistServiceConnects.size() > 0) {
                ServiceConnectInsertData serviceConnectInsertData = new ServiceConnectInsertData(context);
                serviceConnectInsertData.setServiceConnectList(notExistServiceConnects);
                if (serviceConnectInsertData.Insert()) {
                    result = true;
                }
            }

            if(existServiceConnects.size() > 0) {
                ServiceConnectUpdateData serviceConnectUpdateData = new ServiceConnectUpdateData(context);
                serviceConnectUpdateData.setServiceConnectList(existServiceConnects);
                if(serviceConnectUpdateData.Update()){
                    result = true;
                }
            }
        }

        return result;
    }
}
