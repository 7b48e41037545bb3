/*
 * Saves a batch of StudentAttendance records to the local database, inserting new ones and
 * updating stored ones. add() queues records by AttendanceID. Invoke() loads the stored rows whose
 * AttendanceID is in the queue with one IN query, then sorts each queued record into either an
 * insert list or an update list. Those two lists go to one batch insert and one batch update. When
 * checkModify is set before Invoke(), an update happens only if the incoming OAModifyDate is later
 * than the stored one. Queued records stay until clear() is called.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.StudentAttendance;
import ideal.DataAccess.Insert.StudentAttendanceInsertData;
import ideal.DataAccess.Select.StudentAttendanceSelectAll;
import ideal.DataAccess.Update.StudentAttendanceUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveStudentAttendance implements IBusinessLogic {
    Context context;
    /**
     * Keyed by AttendanceID, so adding two records with the same ID keeps only the later one.
     */
    private Map<Long, StudentAttendance> studentAttendanceMap = new HashMap<Long, StudentAttendance>();
    /**
     * When true, stored records whose OAModifyDate is not older than the incoming copy are neither
     * updated nor inserted.
     */
    private boolean checkModify;

    public ProcessSaveStudentAttendance(Context context){
        this.context = context;
    }

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public void add(StudentAttendance studentAttendance){
        if(studentAttendance != null){
            studentAttendanceMap.put(studentAttendance.getAttendanceID(), studentAttendance);
        }
    }

    public void clear(){
        studentAttendanceMap.clear();
    }

    /**
     * Returns true if either the insert batch or the update batch reports success, regardless of
     * the other; an empty queue returns false with no query run.
     */
    @Override
    public Boolean Invoke() {
        Boolean result = false;
        String filter = "AttendanceID IN (";

        if(studentAttendanceMap.size() > 0) {
            for (StudentAttendance studentAttendance : studentAttendanceMap.values()) {
                // The numeric IDs are appended without quoting, so two records with IDs 4 and 7
                // give AttendanceID IN (4,7).
                filter += studentAttendance.getAttendanceID() + ",";
            }
            filter = StringTools.trimEnd(filter, ',') + ")";

            StudentAttendanceSelectAll studentAttendanceSelectAll = new StudentAttendanceSelectAll(context, filter);
            ArrayList<StudentAttendance> tempStudentAttendances = studentAttendanceSelectAll.Get();

            ArrayList<StudentAttendance> existStudentAttendances = new ArrayList<StudentAttendance>();
            ArrayList<StudentAttendance> notExistStudentAttendances = new ArrayList<StudentAttendance>();
            boolean exist;
            for(StudentAttendance studentAttendance : studentAttendanceMap.values()){
                exist = false;
                // Only the first stored row with the same AttendanceID is considered; with no
                // match, exist stays false and the record is queued for insertion.
                for(StudentAttendance tempStudentAttendance : tempStudentAttendances){
                    if(tempStudentAttendance.getAttendanceID() != studentAttendance.getAttendanceID()){
                        continue;
                    }
                    exist = true;
                    if(checkModify){
                        // Example: stored OAModifyDate 100 and incoming 150 updates the record;
                        // incoming 100 leaves the stored row as it is.
                        if(tempStudentAttendance.getOAModifyDate() < studentAttendance.getOAModifyDate()){
                            existStudentAttendances.add(studentAttendance);
                        }
                    }
                    else{
                        existStudentAttendances.add(studentAttendance);
                    }
                    break;
                }

                if(!exist){
                    notExistStudentAttendances.add(studentAttendance);
                }
            }

            if(notExistStudentAttendances.size() > 0) {
                StudentAttendanceInsertData studentAttendanceInsertData = new StudentAttendanceInsertData(context);
                studentAttendanceInsertData.setStudentAttendanceList(notExistStudentAttendances);
                if (studentAttendanceInsertData.Insert()) {
                    result = true;
                }
            }

            if(existStudentAttendances.size() > 0) {
                StudentAttendanceUpdateData studentAttendanceUpdateData = new StudentAttendanceUpdateData(context);
                studentAttendanceUpdateData.setStudentAttendanceList(existStudentAttendances);
                if(studentAttendanceUpdateData.Update()){
                    result = true;
                }
            }
        }

        return result;
    }
}
