/*
 * Saves a batch of CurriculumCalendar entries keyed by CalendarID, deciding per entry whether to
 * insert or update. Callers queue entries with add, optionally set checkModify, then call Invoke.
 * Invoke issues one select with a "CalendarID IN (...)" filter built from every queued ID and
 * matches the returned rows to the queue by ID. Unmatched entries are inserted and matched ones
 * updated, subject to the modify-date check. The queue is kept after Invoke until clear empties
 * it.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.Insert.CurriculumCalendarInsertData;
import ideal.DataAccess.Select.CurriculumCalendarSelectAll;
import ideal.DataAccess.Update.CurriculumCalendarUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveCurriculumCalendar implements IBusinessLogic {
    Context context;
    /**
     * Map from calendar ID to the pending entry; re-adding an ID replaces the pending object, so
     * only one row per ID is ever written.
     */
    private Map<Long, CurriculumCalendar>curriculumCalendarMap = new HashMap<Long, CurriculumCalendar>();
    /**
     * Controls whether stored matches are updated unconditionally or only when the queued entry
     * has a later OAModifyDate.
     */
    private boolean checkModify;

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public ProcessSaveCurriculumCalendar(Context context) {
        this.context = context;
    }


    /**
     * A null argument is ignored, so it cannot cause a null ID in the filter later.
     */
    public void add(CurriculumCalendar curriculumCalendar) {
        if (curriculumCalendar != null) {
            curriculumCalendarMap.put(curriculumCalendar.getCalendarID(), curriculumCalendar);
        }

    }

    public void clear() {
        curriculumCalendarMap.clear();
    }

    /**
     * Returns false immediately when the queue is empty. Otherwise it returns true when the insert
     * or the update call reports success.
     */
    @Override
    public Boolean Invoke() {
        String filter = "CalendarID IN ("; //constructing filter for the select query
        Boolean b;
        if(curriculumCalendarMap.size()>0) {
            for(CurriculumCalendar c:curriculumCalendarMap.values()){
                filter = filter + c.getCalendarID() + ","; //get all curriculumCalendar ids
            }
            filter = StringTools.trimEnd(filter,','); //getting rid of last comma
            // Tracing IDs 5, 9 and 11: the loop yields "CalendarID IN (5,9,11," and trimming plus
            // ")" gives "CalendarID IN (5,9,11)".
            filter += ")";

            CurriculumCalendarSelectAll curriculumCalendarSelectAll = new CurriculumCalendarSelectAll(context, filter, null);
            ArrayList<CurriculumCalendar> tempCurriculumCalendars = curriculumCalendarSelectAll.Get();

            ArrayList<CurriculumCalendar> existCurriculumCalendars = new ArrayList<CurriculumCalendar>();
            ArrayList<CurriculumCalendar> notExistCurriculumCalendars = new ArrayList<CurriculumCalendar>();

            for(CurriculumCalendar c : curriculumCalendarMap.values()) {
                boolean exist= false;
                for(CurriculumCalendar tc : tempCurriculumCalendars) {
                  if(tc.getCalendarID()==c.getCalendarID()){
                      exist = true;
                      if(checkModify) {
                          // Only a strictly newer queued date triggers an update. An older or
                          // equal one drops the entry from both lists, since exist is already
                          // true.
                          if(tc.getOAModifyDate()<c.getOAModifyDate())
                              existCurriculumCalendars.add(c);
                      }
                      else {
                          existCurriculumCalendars.add(c);
                      }
                      break;

                  }
                }
                // Only entries with no stored row of the same ID are inserted.
                if(!exist) {
                    notExistCurriculumCalendars.add(c);
                }
            }

            // Insert runs before update, and either success is enough for a true result. A failed
            // insert does not stop the update.
            boolean result = false;
            if (notExistCurriculumCalendars.size() > 0) {
                CurriculumCalendarInsertData curriculumCalendarInsertData = new CurriculumCalendarInsertData(context);
                curriculumCalendarInsertData.setCurriculumCalendarList(notExistCurriculumCalendars);
                if (curriculumCalendarInsertData.Insert()) result = true;

            }
            if (existCurriculumCalendars.size() > 0) {
                CurriculumCalendarUpdateData curriculumCalendarUpdateData = new CurriculumCalendarUpdateData(context);
                curriculumCalendarUpdateData.setCurriculumCalendarList(existCurriculumCalendars);
                if (curriculumCalendarUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
