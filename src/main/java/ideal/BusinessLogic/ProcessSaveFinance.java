/*
 * Writes queued Finance objects to storage, inserting new ones and overwriting existing ones
 * unconditionally. Unlike the processes with checkModify, there is no modify-date comparison.
 * Invoke selects stored rows by a quoted "FinanceID IN (...)" filter and reuses that result list
 * as the update list. Every matched stored row is swapped for its queued object before the update,
 * and unmatched queued entries go to the insert list.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Finance;
import ideal.DataAccess.Insert.FinanceInsertData;
import ideal.DataAccess.Select.FinanceSelectAll;
import ideal.DataAccess.Update.FinanceUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveFinance implements IBusinessLogic {
    Context context;
    /**
     * Keyed by finance ID, so the latest add for an ID wins.
     */
    private Map<String, Finance>financeMap = new HashMap<String, Finance>();


    public ProcessSaveFinance(Context context) {
        this.context = context;
    }


    public void add(Finance finance) {
        if (finance != null) {
            financeMap.put(finance.getFinanceID(), finance);
        }

    }

    public void clear() {
        financeMap.clear();
    }

    /**
     * Returns false for an empty queue. Otherwise it returns true when the insert or the update
     * succeeds.
     */
    @Override
    public Boolean Invoke() {
        String filter = "FinanceID IN ("; //constructing filter for the select query
        Boolean b;
        if(financeMap.size()>0) {
            for(Finance f:financeMap.values()){
                //get all finance ids to create the query, quotes escaped for the SQL literal
                filter = filter + String.format("'%s',", String.valueOf(f.getFinanceID()).replace("'", "''"));
            }
            filter = StringTools.trimEnd(filter,','); //getting rid of last comma
            // IDs are quoted with embedded quotes doubled, e.g. IDs F1 and F'2 give "FinanceID IN
            // ('F1','F''2')".
            filter += ")";

            FinanceSelectAll financeSelectAll = new FinanceSelectAll(context, filter, null);
            ArrayList<Finance> existFinances = financeSelectAll.Get();

            ArrayList<Finance> notExistFinances = new ArrayList<Finance>();

            for(Finance e : financeMap.values()) {
                boolean exist= false;
                // The list being iterated is also modified. That works because set replaces an
                // element without a structural change, and the loop breaks right after it.
                for(Finance te : existFinances) {
                  if(te.getFinanceID().equals(e.getFinanceID())){
                      exist = true;
                      existFinances.set(existFinances.indexOf(te), e); // the update writes the queued values
                      break;
                  }

                }
                if(!exist) {
                    notExistFinances.add(e);
                }
            }

            // Insert runs first, then update; either success makes the result true.
            boolean result = false;
            if (notExistFinances.size() > 0) {
                FinanceInsertData financeInsertData = new FinanceInsertData(context);
                financeInsertData.setFinanceList(notExistFinances);
                if (financeInsertData.Insert()) result = true;
            }
            if (existFinances.size() > 0) {
                FinanceUpdateData financeUpdateData = new FinanceUpdateData(context);
                financeUpdateData.setFinanceList(existFinances);
                if (financeUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
