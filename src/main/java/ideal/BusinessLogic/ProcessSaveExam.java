/*
 * Persists a queue of Exam objects whose IDs are strings. Invoke queries stored exams with a
 * quoted "ExamID IN (...)" filter and compares IDs with equals. It then inserts the exams not
 * found and updates the found ones. As with the other save processes, setting checkModify
 * restricts updates to exams whose OAModifyDate is later than the stored one. The queue survives
 * Invoke and must be emptied with clear before the next batch.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Exam;
import ideal.DataAccess.Insert.ExamInsertData;
import ideal.DataAccess.Select.ExamSelectAll;
import ideal.DataAccess.Update.ExamUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveExam implements IBusinessLogic {
    Context context;
    /**
     * String keys, so duplicate exam IDs collapse to the last exam added.
     */
    private Map<String, Exam>examMap = new HashMap<String, Exam>();
    private boolean checkModify;

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public ProcessSaveExam(Context context) {
        this.context = context;
    }


    public void add(Exam exam) {
        if (exam != null) {
            examMap.put(exam.getExamID(), exam);
        }

    }

    public void clear() {
        examMap.clear();
    }

    /**
     * Returns false when nothing is queued. Otherwise it returns true if either write reports
     * success.
     */
    @Override
    public Boolean Invoke() {
        String filter = "ExamID IN ("; //constructing filter for the select query
        Boolean b;
        if(examMap.size()>0) {
            // Each ID is wrapped in single quotes. For IDs A1 and B'2 the filter becomes "ExamID
            // IN ('A1','B''2')".
            for(Exam e:examMap.values()){
                //get all exam ids, quotes escaped for the SQL literal
                filter = filter + String.format("'%s',", String.valueOf(e.getExamID()).replace("'", "''"));
            }
            filter = StringTools.trimEnd(filter,','); //getting rid of last comma
            filter += ")";

            ExamSelectAll examSelectAll = new ExamSelectAll(context, filter);
            ArrayList<Exam> tempExams = examSelectAll.Get();

            ArrayList<Exam> existExams = new ArrayList<Exam>();
            ArrayList<Exam> notExistExams = new ArrayList<Exam>();

            for(Exam e : examMap.values()) {
                boolean exist= false;
                for(Exam te : tempExams) {
                  // String IDs are compared by content with equals, matching the quoted filter
                  // used to fetch them.
                  if(te.getExamID().equals(e.getExamID())){
                      exist = true;
                      if(checkModify) {
                          // Equal or older queued dates leave the exam out of both lists, so no
                          // write happens for it.
                          if(te.getOAModifyDate()<e.getOAModifyDate())
                              existExams.add(e);
                      }
                      else {
                          existExams.add(e);
                      }
                      break;

                  }
                }
                if(!exist) {
                    notExistExams.add(e);
                }
            }

            // False unless a write ran and succeeded, so a batch where every exam was skipped
            // reports false.
            boolean result = false;
            if (notExistExams.size() > 0) {
                ExamInsertData examInsertData = new ExamInsertData(context);
                examInsertData.setExamList(notExistExams);
                if (examInsertData.Insert()) result = true;
            }
            if (existExams.size() > 0) {
                ExamUpdateData examUpdateData = new ExamUpdateData(context);
                examUpdateData.setExamList(existExams);
                if (examUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
