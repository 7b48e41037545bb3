/*
 * Stores queued Health objects, inserting those absent from storage and updating those present
 * without any date check. Invoke selects stored rows whose HealthID appears in a quoted IN filter.
 * That selected list is then turned into the update list by replacing each matched row with the
 * queued object. Queued entries with no stored row go to the insert list. The queue remains filled
 * after Invoke until clear is called.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Health;
import ideal.DataAccess.Insert.HealthInsertData;
import ideal.DataAccess.Select.HealthSelectAll;
import ideal.DataAccess.Update.HealthUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveHealth implements IBusinessLogic {
    Context context;
    /**
     * Keyed by health ID; a repeated ID keeps only the most recently added object.
     */
    private Map<String, Health>healthMap = new HashMap<String, Health>();

    public ProcessSaveHealth(Context context) {
        this.context = context;
    }


    public void add(Health Health) {
        if (Health != null) {
            healthMap.put(Health.getHealthID(), Health);
        }

    }

    public void clear() {
        healthMap.clear();
    }

    /**
     * Returns false immediately when the queue is empty. Otherwise true means at least one of the
     * two writes succeeded.
     */
    @Override
    public Boolean Invoke() {
        String filter = "HealthID IN ("; //constructing filter for the select query
        Boolean b;
        if(healthMap.size()>0) {
            for(Health f:healthMap.values()){
                //get all health ids to create the query, quotes escaped for the SQL literal
                filter = filter + String.format("'%s',", String.valueOf(f.getHealthID()).replace("'", "''"));
            }
            filter = StringTools.trimEnd(filter,','); //getting rid of last comma
            // For IDs H1 and H2 the filter reads "HealthID IN ('H1','H2')"; any quote inside an ID
            // is doubled first.
            filter += ")";

            HealthSelectAll healthSelectAll = new HealthSelectAll(context, filter, null);
            ArrayList<Health> existHealths = healthSelectAll.Get();

            ArrayList<Health> notExistHealths = new ArrayList<Health>();

            for(Health e : healthMap.values()) {
                boolean exist= false;
                // Replacing through set inside this loop does not alter the list's size, and the
                // break ends the loop right after the replacement.
                for(Health te : existHealths) {
                  if(te.getHealthID().equals(e.getHealthID())){
                      exist = true;
                      existHealths.set(existHealths.indexOf(te), e); // the update writes the queued values
                      break;
                  }

                }
                if(!exist) {
                    notExistHealths.add(e);
                }
            }

            // Remains false if the insert is attempted and fails and nothing exists to update, or
            // both writes fail.
            boolean result = false;
            if (notExistHealths.size() > 0) {
                HealthInsertData healthInsertData = new HealthInsertData(context);
                healthInsertData.setHealthList(notExistHealths);
                if (healthInsertData.Insert()) result = true;
            }
            if (existHealths.size() > 0) {
                HealthUpdateData healthUpdateData = new HealthUpdateData(context);
                healthUpdateData.setHealthList(existHealths);
                if (healthUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
