/*
 * Saves a batch of StudentDiscipline records to the local database, inserting new ones and
 * updating stored ones. add() queues records by DisciplineID. Invoke() loads the stored rows whose
 * DisciplineID is in the queue with one IN query, then puts each queued record on an insert list
 * or an update list. Each list is written in one batch. When checkModify is set before Invoke(),
 * an update happens only if the incoming OAModifyDate is later than the stored one. The queue is
 * kept until clear() is called.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentDiscipline;
import ideal.DataAccess.Insert.StudentDisciplineInsertData;
import ideal.DataAccess.Select.StudentDisciplineSelectAll;
import ideal.DataAccess.Update.StudentDisciplineUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveStudentDiscipline implements IBusinessLogic {
    Context context;
    /**
     * Keyed by DisciplineID, so a second add() with the same ID replaces the first and only the
     * last record is saved.
     */
    private Map<Long, StudentDiscipline> studentDisciplineMap = new HashMap<Long, StudentDiscipline>();
    /**
     * When true, stored records whose OAModifyDate is equal or newer are neither updated nor
     * inserted.
     */
    private boolean checkModify;

    public ProcessSaveStudentDiscipline(Context context){
        this.context = context;
    }

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public void add(StudentDiscipline studentDiscipline){
        if(studentDiscipline != null){
            studentDisciplineMap.put(studentDiscipline.getDisciplineID(), studentDiscipline);
        }
    }

    public void clear(){
        studentDisciplineMap.clear();
    }

    /**
     * Returns true if either batch write reports success, regardless of the other; with nothing
     * queued it returns false and runs no query.
     */
    @Override
    public Boolean Invoke() {
        Boolean result = false;
        String filter = "DisciplineID IN (";

        if(studentDisciplineMap.size() > 0) {
            for (StudentDiscipline studentDiscipline : studentDisciplineMap.values()) {
                // The IDs are appended as plain numbers without quoting, so IDs 3 and 8 give
                // DisciplineID IN (3,8).
                filter += studentDiscipline.getDisciplineID() + ",";
            }
            filter = StringTools.trimEnd(filter, ',') + ")";

            StudentDisciplineSelectAll studentDisciplineSelectAll = new StudentDisciplineSelectAll(context, filter);
            ArrayList<StudentDiscipline> tempStudentDisciplines = studentDisciplineSelectAll.Get();

            ArrayList<StudentDiscipline> existStudentDisciplines = new ArrayList<StudentDiscipline>();
            ArrayList<StudentDiscipline> notExistStudentDisciplines = new ArrayList<StudentDiscipline>();
            boolean exist;
            for(StudentDiscipline studentDiscipline : studentDisciplineMap.values()){
                exist = false;
                // The search stops at the first stored row with the same DisciplineID; when none
                // is found, exist stays false and the record is queued for insertion.
                for(StudentDiscipline tempStudentDiscipline : tempStudentDisciplines){
                    if(tempStudentDiscipline.getDisciplineID() != studentDiscipline.getDisciplineID()){
                        continue;
                    }
                    exist = true;
                    if(checkModify){
                        // Example: stored OAModifyDate 100 and incoming 140 updates the record;
                        // incoming 90 leaves the stored row unchanged.
                        if(tempStudentDiscipline.getOAModifyDate() < studentDiscipline.getOAModifyDate()){
                            existStudentDisciplines.add(studentDiscipline);
                        }
                    }
                    else{
                        existStudentDisciplines.add(studentDiscipline);
                    }
                    break;
                }

                if(!exist){
                    notExistStudentDisciplines.add(studentDiscipline);
                }
            }

            if(notExistStudentDisciplines.size() > 0) {
                StudentDisciplineInsertData studentDisciplineInsertData = new StudentDisciplineInsertData(context);
                studentDisciplineInsertData.setStudentDisciplineList(notExistStudentDisciplines);
                if (studentDisciplineInsertData.Insert()) {
                    result = true;
                }
            }

            if(existStudentDisciplines.size() > 0) {
                StudentDisciplineUpdateData studentDisciplineUpdateData = new StudentDisciplineUpdateData(context);
                studentDisciplineUpdateData.setStudentDisciplineList(existStudentDisciplines);
                if(studentDisciplineUpdateData.Update()){
                    result = true;
                }
            }
        }

        return result;
    }
}
