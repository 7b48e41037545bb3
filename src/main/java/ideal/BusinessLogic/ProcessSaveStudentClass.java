/*
 * Saves a batch of StudentClass records, identified by the pair of StudentID and CurriculumID,
 * inserting new pairs and updating stored ones. add() queues records under that composite key.
 * Invoke() reads the stored rows matching any queued StudentID and any queued CurriculumID in one
 * query, then sorts each queued record into an insert list or an update list. Each list is written
 * in one batch. When checkModify has been set before Invoke(), only records whose incoming
 * OAModifyDate is later than the stored one are updated. The queue stays filled until clear() is
 * called.
 */
package ideal.BusinessLogic;

import android.content.Context;
import android.database.DatabaseUtils;

import ideal.Common.StudentClass;
import ideal.DataAccess.Insert.StudentClassInsertData;
import ideal.DataAccess.Select.StudentClassSelectAll;
import ideal.DataAccess.Update.StudentClassUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveStudentClass implements IBusinessLogic {
    Context context;
    private Map<String, StudentClass> studentClassMap = new HashMap<String, StudentClass>();
    /**
     * When true, a stored pair is rewritten only if the incoming OAModifyDate is later; otherwise
     * the record is skipped entirely.
     */
    private boolean checkModify;

    public ProcessSaveStudentClass(Context context){
        this.context = context;
    }

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    /**
     * The key is StudentID, a '|' separator and CurriculumID as one string. Null is ignored, and a
     * later entry with the same key replaces the earlier one.
     */
    public void add(StudentClass studentClass){
        if(studentClass != null){
            studentClassMap.put(studentClass.getStudentID() + "|" + studentClass.getCurriculumID(), studentClass);
        }
    }

    public void clear(){
        studentClassMap.clear();
    }

    /**
     * Returns true when either the insert batch or the update batch reports success, even if the
     * other does not; an empty queue returns false without a query.
     */
    @Override
    public Boolean Invoke() {
        Boolean result = false;
        String filterStudentID = "StudentClass.StudentID IN (";
        String filterCurriculumID = "StudentClass.CurriculumID IN (";

        if(studentClassMap.size() > 0) {
            for (StudentClass studentClass : studentClassMap.values()) {
                // StudentID is escaped as a quoted string literal and CurriculumID is appended
                // unquoted; the column names carry a StudentClass. qualifier in the filter.
                filterStudentID += DatabaseUtils.sqlEscapeString(String.valueOf(studentClass.getStudentID())) + ",";
                filterCurriculumID += studentClass.getCurriculumID() + ",";
            }
            filterStudentID = StringTools.trimEnd(filterStudentID, ',') + ")";
            filterCurriculumID = StringTools.trimEnd(filterCurriculumID, ',') + ")";

            // The two IN lists are independent, so queuing (S1,10) and (S2,20) also returns a
            // stored (S1,20). The loop below only accepts rows where both IDs match, so such extra
            // rows have no effect.
            StudentClassSelectAll studentClassSelectAll = new StudentClassSelectAll(context, filterStudentID + " AND " + filterCurriculumID, null);
            ArrayList<StudentClass> tempStudentClasses = studentClassSelectAll.Get();

            ArrayList<StudentClass> existStudentClasses = new ArrayList<StudentClass>();
            ArrayList<StudentClass> notExistStudentClasses = new ArrayList<StudentClass>();
            boolean exist;
            for(StudentClass studentClass : studentClassMap.values()){
                exist = false;
                for(StudentClass tempStudentClass : tempStudentClasses){
                    // Both the CurriculumID and the StudentID must match before a stored row
                    // counts; the first such row ends the search.
                    if(tempStudentClass.getCurriculumID() != studentClass.getCurriculumID() || !tempStudentClass.getStudentID().equals(studentClass.getStudentID())){
                        continue;
                    }
                    exist = true;
                    if(checkModify){
                        // Example: stored 300 and incoming 320 adds the record to the update
                        // batch, while incoming 300 skips it without inserting it.
                        if(tempStudentClass.getOAModifyDate() < studentClass.getOAModifyDate()){
                            existStudentClasses.add(studentClass);
                        }
                    }
                    else{
                        existStudentClasses.add(studentClass);
                    }
                    break;
                }

                if(!exist){
                    notExistStudentClasses.add(studentClass);
                }
            }

            if(notExistStudentClasses.size() > 0) {
                StudentClassInsertData studentClassInsertData = new StudentClassInsertData(context);
                studentClassInsertData.setStudentClassList(notExistStudentClasses);
                if (studentClassInsertData.Insert()) {
                    result = true;
                }
            }

            if(existStudentClasses.size() > 0) {
                StudentClassUpdateData studentClassUpdateData = new StudentClassUpdateData(context);
                studentClassUpdateData.setStudentClassList(existStudentClasses);
                if(studentClassUpdateData.Update()){
                    result = true;
                }
            }
        }

        return result;
    }
}
