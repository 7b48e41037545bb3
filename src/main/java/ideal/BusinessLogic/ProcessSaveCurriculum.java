/*
 * Batches Curriculum objects for saving and splits them into new and already stored entries.
 * Invoke builds one "CurriculumID IN (...)" filter from the queued IDs and loads the matching
 * stored curriculums. Each queued entry is compared against them by ID: missing ones are inserted,
 * found ones are updated. When checkModify is on, a found entry is updated only if its
 * OAModifyDate is later than the stored value. The queued map persists across Invoke calls until
 * clear is called.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Curriculum;
import ideal.DataAccess.Insert.CurriculumInsertData;
import ideal.DataAccess.Select.CurriculumSelectAll;
import ideal.DataAccess.Update.CurriculumUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveCurriculum implements IBusinessLogic {
    Context context;
    /**
     * One entry per curriculum ID; a later add with the same ID overwrites the earlier object.
     * Null arguments to add never reach the map.
     */
    private Map<Long, Curriculum>curriculumMap = new HashMap<Long, Curriculum>();

    /**
     * When false, every stored match is updated regardless of dates.
     */
    private boolean checkModify;

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }


    public ProcessSaveCurriculum(Context context) {
        this.context = context;
    }


    public void add(Curriculum curriculum) {
        if (curriculum != null) {
            curriculumMap.put(curriculum.getCurriculumID(), curriculum);
        }

    }

    public void clear() {
        curriculumMap.clear();
    }

    /**
     * Result is true when at least one of the insert or update calls succeeds. An empty queue
     * returns false without touching storage.
     */
    @Override
    public Boolean Invoke() {
        String filter = "CurriculumID IN ("; //constructing filter for the select query
        Boolean b;
        if(curriculumMap.size()>0) {
            for(Curriculum c:curriculumMap.values()){
                filter = filter + c.getCurriculumID() + ","; //get all curriculum ids
            }
            filter = StringTools.trimEnd(filter,','); //getting rid of last comma
            // IDs are numeric and go into the IN list unquoted. For example, 12 and 40 give
            // "CurriculumID IN (12,40)".
            filter += ")";

            CurriculumSelectAll curriculumSelectAll = new CurriculumSelectAll(context, filter);
            ArrayList<Curriculum> tempCurriculums = curriculumSelectAll.Get();

            ArrayList<Curriculum> existCurriculums = new ArrayList<Curriculum>();
            ArrayList<Curriculum> notExistCurriculums = new ArrayList<Curriculum>();

            for(Curriculum c : curriculumMap.values()) {
                boolean exist= false;
                for(Curriculum tc : tempCurriculums) {
                  if(tc.getCurriculumID()==c.getCurriculumID()){
                      exist = true;
                      if(checkModify) {
                          // Strict less-than, so equal dates also skip the update, and the entry
                          // is neither updated nor inserted.
                          if(tc.getOAModifyDate()<c.getOAModifyDate())
                              existCurriculums.add(c);
                      }
                      else {
                          existCurriculums.add(c);
                      }
                      // Stops at the first stored match, so each queued entry lands in at most one
                      // list.
                      break;

                  }
                }
                if(!exist) {
                    notExistCurriculums.add(c);
                }
            }

            // Stays false if both lists end up empty, which can happen when checkModify drops
            // every stored match.
            boolean result = false;
            if (notExistCurriculums.size() > 0) {
                CurriculumInsertData curriculumInsertData = new CurriculumInsertData(context);
                curriculumInsertData.setCurriculumList(notExistCurriculums);
                if (curriculumInsertData.Insert()) result = true;

            }
            if (existCurriculums.size() > 0) {
                CurriculumUpdateData curriculumUpdateData = new CurriculumUpdateData(context);
                curriculumUpdateData.setCurriculumList(existCurriculums);
                if (curriculumUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
